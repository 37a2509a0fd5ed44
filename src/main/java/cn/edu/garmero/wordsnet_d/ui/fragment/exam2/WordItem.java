/*
 * Pairs one syllable's text with the index of its word within the phrase, used to build an answer
 * tile.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam2;

class WordItem{
	private String text;
	private int index;
	public WordItem(String text,int index){
		this.text=text;
		this.index=index;
	}
	public String getText(){
		return text;
	}
	public int getIndex(){
		return index;
	}
}
