/*
 * Cocos2d-x arena activity whose state lives in static fields. arenaUserProfiles and rivalBean
 * must be set before the getters that read them are called. getWord draws a random word from the
 * player's field and remembers its id, answerWrong records that id, startGame clears the records,
 * and collectWrong saves them. setGameResult sends the final result to the server. The native
 * library name is read from the manifest metadata.
 */
package cn.edu.garmero.wordsnet_d.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import cn.edu.garmero.wordsnet_d.bean.game.ArenaUserProfiles;
import cn.edu.garmero.wordsnet_d.bean.game.RivalBean;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.chat.ZMApplication;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.game.ArenaActivity;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.VolleyRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LinkGameActivity extends Cocos2dxActivity {
    public static ArenaUserProfiles arenaUserProfiles;
    public static RivalBean rivalBean;
    /**
     * When this is 1, getName1 returns an empty name and getEnemyType depends only on the player's
     * level. Any other value takes both from rivalBean.
     */
    public static int PEV = 0;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, LinkGameActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onLoadNativeLibraries() {
        try {
            // The library name comes from the meta-data key android.linkgame.lib_name. Any
            // failure, including missing metadata, is only printed, and then no library is loaded.
            ApplicationInfo ai = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String libName = bundle.getString("android.linkgame.lib_name");
            System.loadLibrary(libName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void vibrate(int ms_time) {
    }

    public static void cancelVibrate() {
    }

    /**
     * Holds the ids of words answered wrong since the last startGame. A word answered wrong twice
     * appears twice.
     */
    public static List<Integer> wrongs = new ArrayList<Integer>();

    public static int curWordId;

    /**
     * Each call overwrites curWordId, so answerWrong always refers to the word drawn most
     * recently.
     */
    public static WordBean getWord() {
        Word word = WordDatabase.getInstance(getContext()).getRandomWord(arenaUserProfiles.getField());
        curWordId = word.getWordId();
        WordBean wordBean = new WordBean();
        wordBean.setLemma(word.getSpelling());
        wordBean.setTrans(word.getSenses());
        wordBean.setPhonetic(word.getPhonetic(getContext()));
        return wordBean;
    }

    public static void answerWrong() {
        wrongs.add(curWordId);
    }

    public static void collectWrong()//收藏所有错误单词
    {
        // Passes the whole list without clearing it. Only startGame empties it.
        WordDatabase.getInstance(getContext()).replaceWordSigns(wrongs);
    }

    public static void startGame() {
        wrongs.clear();
    }

    @Override
    protected void onDestroy() {
        ArenaActivity.clearDigits();
        super.onDestroy();
    }

    public static int getHp() {
        return arenaUserProfiles.getHpReal();
    }

    public static int getAttack() {
        return arenaUserProfiles.getAtkReal();
    }

    public static int getMasterHp() {
        return rivalBean.getHp();
    }

    public static int getMasterAttack() {
        return rivalBean.getAtk();
    }

    public static int getMasterMagic() {
        // This is 1.5 times attack using integer arithmetic; for example, attack 41 gives 123 / 2
        // = 61.
        return 3 * rivalBean.getAtk() / 2;
    }

    public static int getPVE() {
        return PEV;
    }

    public static int getRoleType() {
        // Saved sex 2 gives role 1, and any other value gives 0.
        return AppPreferences.getSex(ZMApplication.appContext) == 2 ? 1 : 0;
    }

    public static Random random = new Random();

    /**
     * In PVE, levels up to 5 give enemy type 0 and higher levels give 1. Otherwise a rival of sex
     * 0 gets a random type of 0 or 1, and sex 1 or 2 maps to type 0 or 1.
     */
    public static int getEnemyType() {
        int enemyType = 0;
        if (PEV == 1)//PVE
        {
            if (arenaUserProfiles.getLevel() <= 5) {
                enemyType = 0;
            } else {
                enemyType = 1;
            }
        } else {
            Logger.info(rivalBean.getSex() + "");
            if (rivalBean.getSex() == 0)
            {
                enemyType = random.nextInt(2);
            } else {
                enemyType = rivalBean.getSex() - 1;

            }
        }
        return enemyType;

    }

    public static int getLevel() {
        return arenaUserProfiles.getLevel();
    }

    public static int getStar() {
        return arenaUserProfiles.getStar();
    }

    public static int getScore() {
        // The fractional part of the score is dropped.
        return (int) arenaUserProfiles.getScore();
    }

    /**
     * Needs tools to hold at least five entries, which are joined with commas; for example,
     * {1,0,2,0,3} becomes "1,0,2,0,3". Correct answers are sent as total minus wrong.
     */
    public static void setGameResult(int win, int levelup, int wrong, int total, float speed, int[] tools) {
        Log.i("setGameResult  ", win + "," + levelup + "," + wrong + "/" + total + "," + speed);
        String sWin = (win == 1 ? "true" : "false"), sLevelUp = (levelup == 1 ? "true" : "false"), sChange = tools[0] + "";
        for (int i = 1; i < 5; i++) {
            sChange = sChange + "," + tools[i];
        }
        // average time per answer, 20 when there is no usable data
        if (speed > 0 && total > 0)
        {
            speed = speed / total;
        } else {
            speed = 20;
        }
        Logger.info(sChange);
        new VolleyRequestBuilder()
                .setUrl(BaseApi.completeMatchUrl)
                .addParam("t", AppPreferences.getToken(getContext()))
                .addParam("win", sWin)
                .addParam("isLevelUp", sLevelUp)
                .addParam("weaponsChange", sChange)
                .addParam("correct_count", (total - wrong) + "")
                .addParam("total_count", total + "")
                .addParam("speed_per_sec", speed + "")
                .setListener(new ArenaResultListener(levelup, win))
                .setErrorListener(new LoggingErrorListener())
                .send(getContext());
    }

    public static String getToken() {
        return AppPreferences.getToken(ZMApplication.appContext);
    }

    public static String getName0() {
        return AppPreferences.getNickName(ZMApplication.appContext);
    }

    /**
     * Five slots each. getToolAmount and getToolPrice read them by index, so valid indexes are 0
     * to 4, and any other index throws ArrayIndexOutOfBoundsException.
     */
    public static int[] tools = new int[5];
    public static int[] toolsPrice = new int[5];


    public static String getBuyToolUrl() {
        return BaseApi.buyWeaponsUrl;
    }


    public static String getName1() {
        // In PVE this returns without touching rivalBean, so rivalBean may be null in that mode.
        if (PEV == 1)
        {
            return "";
        }
        return rivalBean.getNick();
    }

    public static int getEnemyTime() {
        return rivalBean.getaModelSpeedPerSec();
    }

    public static int getEnemyRate() {
        // Float division followed by truncation; for example, 18 correct out of 24 gives 75. With
        // a total of 0 the division yields NaN or infinity, and the cast turns those into 0 or
        // Integer.MAX_VALUE.
        return (int) (rivalBean.getaModelCorrectCount() * 1f / (rivalBean.getaModelTotalCount()) * 100f);
    }

    public static int getenrollNeed() {
        return arenaUserProfiles.getEnroll_need();
    }


    public static String getCollectUrl() {
        return BaseApi.enrollWordsUrl;
    }

    public static String getStartUrl() {
        return BaseApi.startMatchUrl;
    }

    public static int getToolAmount(int i) {
        return tools[i];
    }

    public static int getToolPrice(int i) {
        return toolsPrice[i];
    }

}
