/*
 * Contract for building the Android table UI: header and data rows, horizontal layouts, layout
 * params, buttons, and text views for plain text and prices. The click path has three steps.
 * createCurrentRowListener turns a consumer of Integer item ids into a CurrentRowListener, and
 * createRowListener or createPureRowListener turns that into a View.OnClickListener.
 */
package hr.taltalix.posm.gui.util;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import hr.taltalix.posm.fiscal.util.ParametriExecutor;

public interface TablesFactory {

	public TableRow createTableHeader();

	public LinearLayout createHorizontalLayout();

	public TableLayout.LayoutParams createLayoutParams();

	public Button createButton();

	public TextView createTextView(String text);

	public TextView createPriceTextView(String price);

	public TextView createDefaultLabel();

	public TextView createPriceLabel();

	/**
	 * Unlike createPureRowListener, this variant also receives the table and the clicked row.
	 */
	public View.OnClickListener createRowListener(final TableLayout table, final TableRow tableRow, final DefaultTablesFactory.CurrentRowListener rowListener);

	public View.OnClickListener createPureRowListener(final DefaultTablesFactory.CurrentRowListener rowListener);

	public DefaultTablesFactory.CurrentRowListener createCurrentRowListener(final ParametriExecutor<Integer> itemIdConsumer);

	public TableRow createTableRow();

}
