/*
 * Table names for dywords split by degree, 0 through 5. Index i of each array names the table for
 * degree i.
 */
package cn.edu.garmero.wordsnet_d.db;

public interface DyWordsTableNames {

    String[] degreeTableNames = {
            "dywords_fm_degree0",
            "dywords_fm_degree1",
            "dywords_fm_degree2",
            "dywords_fm_degree3",
            "dywords_fm_degree4",
            "dywords_fm_degree5"
    };

    /**
     * Parallel to degreeTableNames with a new_ prefix. Both arrays must stay the same length and
     * in the same order.
     */
    String[] newDegreeTableNames = {
            "new_dywords_fm_degree0",
            "new_dywords_fm_degree1",
            "new_dywords_fm_degree2",
            "new_dywords_fm_degree3",
            "new_dywords_fm_degree4",
            "new_dywords_fm_degree5"
    };
}
