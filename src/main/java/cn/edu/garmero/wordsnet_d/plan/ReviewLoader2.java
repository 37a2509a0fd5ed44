/*
 * Background thread for DYQuestionQueue. It fetches one page of review words using degree - 5 and
 * passes them to addReviewWords, which shuffles them and appends them to the shared review list.
 */
package cn.edu.garmero.wordsnet_d.plan;

import cn.edu.garmero.wordsnet_d.bean.word.Word;

import java.util.List;

/**
 * 复习词表加载
 */
class ReviewLoader2 extends Thread {

    final int degree;
    final DYQuestionQueue owner;

    ReviewLoader2(DYQuestionQueue owner, int degree) {
        this.owner = owner;
        this.degree = degree;
    }

    @Override
    public void run() {
        // 加载剩余的复习词

        List<Word> newReviewWords = owner.db.getDyWordReviewListPage(degree - 5);//新的复习词表
        owner.addReviewWords(newReviewWords);
    }

}
