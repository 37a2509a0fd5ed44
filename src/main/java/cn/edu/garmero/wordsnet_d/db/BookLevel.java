/*
 * Word-book levels, each with a word count fixed at construction, from JUNIOR (600) to GMT (5300).
 */
package cn.edu.garmero.wordsnet_d.db;

public enum  BookLevel {
    JUNIOR(600), SENIOR(1500),SET4(3000), KAOYAN(3200),
    
    SET6(3500), IELTS(5000), TOEFL(5100), GMT(5300);

    public int wordCount;

    BookLevel(int wordCount) {
        this.wordCount = wordCount;
    }
}
