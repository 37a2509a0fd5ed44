/*
 * Holds the user's school name and rank, the top10 and near10 lists of BoardItem, and a success
 * flag.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.BoardItem;

import java.io.Serializable;
import java.util.List;

public class RanksSchoolData implements Serializable {

    public String myschool;
    public int myschoolrank;
    public List<BoardItem> top10;
    public List<BoardItem> near10;
    public boolean success;
}
