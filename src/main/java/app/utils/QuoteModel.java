/*
 * A small holder for one quote string, set through the constructor and changed by setmQuote.
 */
package app.utils;

public class QuoteModel {
	String mQuote = "";

	public QuoteModel(String mQuotes) {
		this.mQuote = mQuotes;
	}

	public String getmQuote() {
		return mQuote;
	}

	public void setmQuote(String mQuote) {
		this.mQuote = mQuote;
	}

}
