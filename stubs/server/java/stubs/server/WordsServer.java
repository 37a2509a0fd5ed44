// Stand-in for the app's server (http://<host>:8080/youqu/...), which can't be had: a small working
// replacement on this machine, started in-process by the tests and by the start command.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's server: every endpoint under /youqu/ that the app calls (config.BaseApi's URLs), and the
 * file hosts the app fetches from, each served under /&lt;host the code names&gt;/ (BaseApi.fileHost
 * points the app here when the setting wordsnet.server.host is given). State lives in memory
 * (Store), seeded from stubs/server/data.
 *
 * <p>Billing, VIP and trial stay in force: buyWithZmd, createAlipayOrder, getAlipaySign,
 * vipValidate, vipFreeTry and getUserBought answer unpaid, not bought or refused. Only a test's own
 * call ({@link #grantPurchase}) sets a purchase.
 *
 * <p>Start it with {@link #ensureStarted()} (idempotent); {@link #reset()} restores the seed state.
 */
public final class WordsServer {

    /** The port the app's URLs fix. */
    public static final int PORT = 8080;

    /** The name of the thread that keeps the server; the same in every class loader. */
    private static final String KEEPER = "stubs.server.WordsServer";

    private static WordsServer instance;

    interface Route {
        void handle(Store s, Http h) throws Exception;
    }

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private HttpServer http;
    private ExecutorService executor;
    private Thread keeper;
    private Store store;

    private WordsServer() throws IOException {
        store = new Store();
        Accounts.register(routes);
        Classes.register(routes);
        Content.register(routes);
        Shop.register(routes);
        Game.register(routes);
    }

    /** Starts the server on port 8080 unless this class loader already did; returns it. */
    public static synchronized WordsServer ensureStarted() throws IOException {
        if (instance == null) {
            WordsServer server = new WordsServer();
            server.bind();
            instance = server;
        }
        return instance;
    }

    /** The running server, or null. */
    public static synchronized WordsServer get() {
        return instance;
    }

    /**
     * Forgets every user, class, message and log: back to the seed data. New users and classes
     * get ids never handed out before, as the app's chat service (in-process, never reset) keeps
     * the accounts ("11" + user id) and rooms (class huanxinId) it has seen.
     */
    public synchronized void reset() throws IOException {
        Store old = store;
        store = new Store();
        store.nextUserId = old.nextUserId;
        store.nextClassId = old.nextClassId;
    }

    private void bind() throws IOException {
        // A server started by another class loader in this JVM (another Robolectric sandbox)
        // holds the port: its keeper thread stops it when interrupted, so that this loader's
        // tests see the state they talk to.
        for (Thread other : Thread.getAllStackTraces().keySet()) {
            if (KEEPER.equals(other.getName()) && other.isAlive()) {
                other.interrupt();
                try {
                    other.join(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        final HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(PORT), 0);
        } catch (BindException e) {
            throw new BindException("port " + PORT + " is taken; the app's server stand-in needs it");
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "words-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        http = server;
        // The keeper starts the server, so the server's own dispatcher thread is a daemon too and
        // never keeps the JVM alive; it then waits, and stops the server when interrupted.
        final Object started = new Object();
        keeper = new Thread(new Runnable() {
            @Override
            public void run() {
                server.start();
                synchronized (started) {
                    started.notifyAll();
                }
                try {
                    Thread.sleep(Long.MAX_VALUE);
                } catch (InterruptedException e) {
                    unbind();
                }
            }
        }, KEEPER);
        keeper.setDaemon(true);
        synchronized (started) {
            keeper.start();
            try {
                started.wait(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private synchronized void unbind() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
        if (keeper != null && keeper != Thread.currentThread()) {
            keeper.interrupt();
        }
        synchronized (WordsServer.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Http h = new Http(exchange);
            String path = exchange.getRequestURI().getPath();
            Store s;
            synchronized (this) {
                s = store;
            }
            synchronized (s) {
                if (path.startsWith("/youqu/")) {
                    Route route = routes.get(path.substring("/youqu/".length()));
                    if (route != null) {
                        route.handle(s, h);
                    } else if (!Content.file(s, h, path)) {
                        h.notFound();
                    }
                } else if (!Content.file(s, h, path)) {
                    h.notFound();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                byte[] body = ("server error: " + e).getBytes("UTF-8");
                exchange.sendResponseHeaders(500, body.length);
                exchange.getResponseBody().write(body);
            } catch (IOException ignored) {
                // the reply had already begun
            }
        } finally {
            exchange.close();
        }
    }

    private Store store() {
        synchronized (this) {
            return store;
        }
    }

    // ------------------------------------------------------------------ for tests

    /**
     * For tests: the last password-reset code the server "mailed" to loginId (sendForgetMailInner),
     * or null.
     */
    public String mailedCode(String loginId) {
        Store s = store();
        synchronized (s) {
            for (int i = s.outbox.size() - 1; i >= 0; i--) {
                if (s.outbox.get(i).to.equalsIgnoreCase(loginId)) {
                    return s.outbox.get(i).code;
                }
            }
            return null;
        }
    }

    /**
     * For tests only: records a paid purchase of productId for loginId, the one way a purchase is
     * ever set. getUserBought then lists it, buyWithZmd for it goes through, and a VIP product opens
     * its function for the product's days (vipValidate).
     */
    public void grantPurchase(String loginId, int productId) {
        Store s = store();
        synchronized (s) {
            Store.User u = s.byLoginId(loginId);
            if (u == null) {
                throw new IllegalArgumentException("no such user: " + loginId);
            }
            Shop.grant(s, u, productId);
        }
    }

    /**
     * For tests: a custom word book for loginId, as the word-book web page would upload it (the
     * app only downloads them). Returns the book id (70000001 and up).
     */
    public int addCustomBook(String loginId, String name, List<Integer> wordIds) {
        Store s = store();
        synchronized (s) {
            Store.User u = s.byLoginId(loginId);
            if (u == null) {
                throw new IllegalArgumentException("no such user: " + loginId);
            }
            Store.CustomBook book = new Store.CustomBook();
            book.id = s.nextBookId++;
            book.ownerId = u.id;
            book.name = name;
            book.wordIds = new ArrayList<Integer>(wordIds);
            s.books.put(book.id, book);
            return book.id;
        }
    }

    /** For tests: moves the server's clock (punch-in days, sign-in, boss) by millis. */
    public void shiftClock(long millis) {
        Store s = store();
        synchronized (s) {
            s.clockOffset += millis;
        }
    }

    /** For tests: the user id of loginId, or -1. */
    public int userId(String loginId) {
        Store s = store();
        synchronized (s) {
            Store.User u = s.byLoginId(loginId);
            return u == null ? -1 : u.id;
        }
    }

    /** For tests: the days (yymmdd) loginId has punched in on. */
    public List<Integer> punchDays(String loginId) {
        Store s = store();
        synchronized (s) {
            Store.User u = s.byLoginId(loginId);
            return u == null ? new ArrayList<Integer>() : new ArrayList<Integer>(u.punches.keySet());
        }
    }

    /** For tests: loginId's beans (wealth) and exp as the server holds them, or null. */
    public int[] wealthAndExp(String loginId) {
        Store s = store();
        synchronized (s) {
            Store.User u = s.byLoginId(loginId);
            return u == null ? null : new int[] {u.wealth, u.exp};
        }
    }

    /** For tests: the word errors reported (submitWordDefect), oldest first: user, type, lemma, index, memo. */
    public List<Map<String, Object>> wordDefects() {
        Store s = store();
        synchronized (s) {
            return new ArrayList<Map<String, Object>>(s.wordDefects);
        }
    }

    /** For tests: publishes an essay in classId, newest of all; returns its id. */
    public int publishEssay(int classId, String title, String content) {
        Store s = store();
        synchronized (s) {
            Store.Essay e = new Store.Essay();
            for (Store.Essay old : s.essays) {
                e.id = Math.max(e.id, old.id);
                e.publishTime = Math.max(e.publishTime, old.publishTime);
            }
            e.id++;
            e.publishTime++;
            e.classId = classId;
            e.title = title;
            e.source = "原创短文";
            e.content = content;
            e.wordCount = content.split(" ").length;
            s.essays.add(e);
            return e.id;
        }
    }

    /**
     * For tests: publishes a release; version.xml then describes it ('#' in the description is a
     * line break, as the app reads it).
     */
    public void publishVersion(int versionCode, String versionName, String apkFileName, String description) {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<version version_code=\"" + versionCode
                + "\" version_name=\"" + versionName + "\" apk_file_name=\"" + apkFileName
                + "\" version_description=\"" + description + "\"/>\n";
        Store s = store();
        synchronized (s) {
            try {
                s.versionXml = xml.getBytes("UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
