/*
 * Checked exception that carries a detail string, which appears only in toString. The detail is
 * not passed to Exception, so getMessage returns null.
 */
package cn.edu.garmero.wordsnet_d.exception;

public class NotGetFileSizeException extends Exception {
    private String exceptionDetail;

    public NotGetFileSizeException(String exceptionDetail) {
        this.exceptionDetail = exceptionDetail;
    }

    @Override
    public String toString() {
        return "NotGetFileSizeException [exceptionDetail=" + exceptionDetail
                + "]";
    }

}
