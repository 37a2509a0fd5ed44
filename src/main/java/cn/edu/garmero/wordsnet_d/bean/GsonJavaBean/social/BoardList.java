/*
 * Gson bean for a leaderboard that holds the ranked entries, whether the current user appears
 * among them, and that user's rank. filter() trims the entry list in place and uses myRank to
 * decide which entries stay.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social;

import java.util.List;

/**
 * Gson使用的JavaBean.
 */
public class BoardList {
    List<BoardItem> boardList;
    boolean myDataOnBoard;
    int myRank;

    public BoardList(List<BoardItem> boardList, boolean myDataOnBoard, int myRank) {
        this.boardList = boardList;
        this.myDataOnBoard = myDataOnBoard;
        this.myRank = myRank;
    }

    public List<BoardItem> getBoardList() {
        return boardList;
    }

    public void setBoardList(List<BoardItem> boardList) {
        this.boardList = boardList;
    }

    public boolean isMyDataOnBoard() {
        return myDataOnBoard;
    }

    public void setMyDataOnBoard(boolean myDataOnBoard) {
        this.myDataOnBoard = myDataOnBoard;
    }

    public int getMyRank() {
        return myRank;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    /**
     * If the user is not on the board, keeps the first three entries, or fewer when the list is
     * shorter. Otherwise it walks backward, so removals never shift indices it has yet to visit,
     * and drops entries outside isTop3orNear10. The loop stops at index 1, so it never examines
     * the first entry.
     */
    public void filter() {
        if (!myDataOnBoard) {
            boardList = boardList.subList(0, 3 > boardList.size() ? boardList.size() : 3);
        } else {
            for (int i = boardList.size() - 1; i > 0; i--) {
                if (!isTop3orNear10(boardList.get(i).getRank())) {
                    boardList.remove(i);
                }
            }
        }
    }

    /**
     * For example, with myRank 20 this accepts ranks 1–3 and 15–25.
     */
    boolean isTop3orNear10(int rank) {
        return (rank >= 1 && rank <= 3) || (rank >= myRank - 5 && rank <= myRank + 5);
    }
}
