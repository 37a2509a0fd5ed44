/*
 * Reads a whole file, decodes it with the owner's codec and passes the decoded bytes to
 * owner.handleData to get a status number, which b turns into a boolean verdict. Status 2 also
 * resets the owner's cache state when it is active, and c only calls prepare on that cache state.
 */
package app.verify;

import com.umeng.analytics.h;

import java.io.File;
import java.io.FileInputStream;

class VerifyCallback implements h.b {

    final ResourceVerifier owner;

    VerifyCallback(ResourceVerifier resourceVerifier) {
        owner = resourceVerifier;
    }

    @Override
    public void a(File file) {
    }

    @Override
    public boolean b(File file) {
        try {
            FileInputStream fileInputStream = null;
            byte[] fileData;
            try {
                // The stream is closed in the finally block whether or not the read succeeds.
                fileInputStream = new FileInputStream(file);
                fileData = IoUtils.readFully(fileInputStream);
            } finally {
                IoUtils.closeQuietly(fileInputStream);
            }
            byte[] certData = owner.codec.decode(fileData);

            // a missing decoded payload counts as status 1
            int certStatus;
            if (certData != null) {
                certStatus = owner.handleData(certData);
            } else {
                certStatus = 1;
            }

            if (certStatus == 2 && owner.cacheState.isActive()) {
                owner.cacheState.reset();
            }

            // Example: status 1 with acceptAll false returns false, while any other status, or
            // acceptAll true, returns true.
            return owner.acceptAll || certStatus != 1;
        } catch (Exception ignored) {
            // Any exception from opening, reading, decoding or handling ends as false.
            return false;
        }
    }

    @Override
    public void c(File file) {
        owner.cacheState.prepare();
    }
}
