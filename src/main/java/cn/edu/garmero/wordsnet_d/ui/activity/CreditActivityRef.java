/*
 * Holds a fixed reference to one CreditActivity, set once in the constructor.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

class CreditActivityRef {

	final CreditActivity activity;

	CreditActivityRef(CreditActivity activity) {
		this.activity = activity;
	}
}
