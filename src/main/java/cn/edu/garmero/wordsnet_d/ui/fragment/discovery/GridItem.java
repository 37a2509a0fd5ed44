/*
 * Data for one grid cell: a drawable resource id for the icon and a text label, which
 * GridAdapter.getView reads when binding a cell.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

class GridItem {

    private int imageRes;
    private String label;
    final MineFragment owner;

    GridItem(MineFragment owner) { this.owner = owner; }


    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

}
