/*
 * A clickable text span that carries a table's HTML markup; subclasses create fresh copies through
 * newInstance, and the setter stores the markup for later reads.
 */
package app.date.htmltextview;

import android.text.style.ClickableSpan;

public abstract class ClickableTableSpan extends ClickableSpan {
    protected String tableHtml;

    public abstract ClickableTableSpan newInstance();

    public void setTableHtml(String tableHtml) {
        this.tableHtml = tableHtml;
    }

    public String getTableHtml() {
        return tableHtml;
    }
}
