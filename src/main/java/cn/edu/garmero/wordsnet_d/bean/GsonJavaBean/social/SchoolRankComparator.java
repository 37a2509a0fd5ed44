/*
 * Orders BoardItem entries by ascending rank, and returns -1 whenever either side is null.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social;

import java.util.Comparator;

public class SchoolRankComparator implements Comparator<BoardItem> {
    @Override
    public int compare(BoardItem lhs, BoardItem rhs) {
        return (lhs == null || rhs == null) ?
                -1 : (lhs.rank > rhs.rank ? 1 : (lhs.rank == rhs.rank ? 0 : -1));
    }
}
