/*
 * Table names for words split by degree, 0 through 6, with a parallel set prefixed new_. Index i
 * of each array names the table for degree i.
 */
package cn.edu.garmero.wordsnet_d.db;

public interface WordsTableNames {

    String[] degreeTableNames = {
            "words_fm_degree0",
            "words_fm_degree1",
            "words_fm_degree2",
            "words_fm_degree3",
            "words_fm_degree4",
            "words_fm_degree5",
            "words_fm_degree6"
    };

    /**
     * Must match degreeTableNames in length and order, seven entries each. The dyword arrays stop
     * at degree 5.
     */
    String[] newDegreeTableNames = {
            "new_words_fm_degree0",
            "new_words_fm_degree1",
            "new_words_fm_degree2",
            "new_words_fm_degree3",
            "new_words_fm_degree4",
            "new_words_fm_degree5",
            "new_words_fm_degree6"
    };
}
