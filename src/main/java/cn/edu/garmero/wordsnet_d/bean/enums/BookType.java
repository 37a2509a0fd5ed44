/*
 * Word-book catalog in which each constant pairs a code, a book id and a label; the code runs 0 to
 * 9 in declaration order. The static helpers map between book id, label and constant by linear
 * scans over values().
 */
package cn.edu.garmero.wordsnet_d.bean.enums;

import java.util.ArrayList;

public enum BookType {
    JUNIOR(0,600,"初中"), SENIOR(1,700, "高中"),
    COLLEGE(2, 1000, "大学"), ABROAD(3, 3000, "出国考试"),
    NCE1(4, 5001, "新概念1"), NCE2(5, 5002, "新概念2"),
    NCE3(6, 5003, "新概念3"), NCE4(7, 5004, "新概念4"),
    NEWS(8, 6000, "新闻杂志"), BOOKS(9, 7000, "书籍");

    public int code;

    public int bookId;
    public String label;

    BookType(int code, int bookId, String label) {
        this.code = code;
        this.bookId = bookId;
        this.label = label;
    }



    /**
     * 通过词库id取得枚举类
     */
    public static BookType fromBookId(int bookId) {
        for(BookType bookType : BookType.values()) {
            if(bookType.bookId == bookId) {
                return bookType;
            }
        }
        // fromBookId and fromLabel both throw on no match, so idOfLabel also throws for an unknown
        // label.
        throw new RuntimeException("no such class");
    }

    /**
     * 通过词库名称取得枚举类
     */
    public static BookType fromLabel(String label) {
        for (BookType bookType : BookType.values()) {
            if (bookType.label.equals(label)) {
                return bookType;
            }
        }
        throw new RuntimeException("no such class");
    }

    /**
     * 列出所有词库名称
     */
    public static ArrayList getLabels() {
        ArrayList<String> labels = new ArrayList<>();
        for (BookType bookType : values()) {
            labels.add(bookType.label);
        }
        return labels;
    }

    /**
     * 从词库名称取得id
     */
    public static int idOfLabel(String label) {
        return fromLabel(label).bookId;
    }

    /**
     * True only for book ids 600, 700, 5001 and 5002 (JUNIOR, SENIOR, NCE1, NCE2); every other id,
     * known or not, gives false.
     */
    public static boolean isBasic(int bookId) {
        return bookId == JUNIOR.bookId || bookId == SENIOR.bookId
                || bookId == NCE1.bookId || bookId == NCE2.bookId;
    }
}
