/*
 * Switches an ExamRunMode10Fragment to its answer state. Both flippers move to child 1, the hint
 * is replaced by the word's affix content, every option is disabled and next is enabled.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

class RevealAnswerRunnable implements Runnable {
	final ExamRunMode10Fragment owner;
	RevealAnswerRunnable(ExamRunMode10Fragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.displayFlipper.setDisplayedChild(1);
		owner.buttonFlipper.setDisplayedChild(1);
		owner.affText.setText(owner.currentWord.getAffContent());		
		for(int i=0; i<owner.optionTexts.length; i++) {
			owner.optionTexts[i].setEnabled(false);
		}
		owner.nextButton.setEnabled(true);
	}				    					 
}
