/*
 * Creates the styled Android views that the app's tables are built from, all bound to the one
 * injected Context: labels, buttons, header and body rows, layout params, and row click listeners.
 * The row listeners assume that a row's view id is its 1-based position among the data rows, with
 * the header at child 0 of the TableLayout. So id - 1 gives the data index, and index + 1 gives
 * the child to highlight.
 */
package hr.taltalix.posm.gui.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.fiscal.util.ParametriExecutor;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultTablesFactory implements TablesFactory {

    private final Context context;

    @Inject
    public DefaultTablesFactory(Context context) {
        // A null Context fails here at construction, not on the first view created.
        this.context = Preconditions.checkNotNull(context, "Context je NULL.");
    }

    @Override
    public TextView createTextView(String namePlaceHolder) {
        TextView textView = new TextView(context);
        // setTextSize(float) takes scaled pixels, so the long LABEL_SIZE of 18 becomes 18 sp.
        // Padding values are raw pixels, ordered left, top, right, bottom.
        textView.setTextSize(FontConstants.LABEL_SIZE);
        textView.setText(namePlaceHolder);
        textView.setTextColor(Color.rgb(58, 51, 53));
        textView.setPadding(5, 10, 5, 10);
        return textView;
    }

    @Override
    public TextView createPriceTextView(String namePlaceHolder) {
        TextView textView = new TextView(context);
        textView.setTextSize(FontConstants.LABEL_SIZE);
        textView.setText(namePlaceHolder);
        textView.setTextColor(Color.rgb(58, 51, 53));
        textView.setPadding(2, 15, 10, 15);
        // Right alignment lines up the amounts in a price column.
        textView.setGravity(Gravity.RIGHT);
        return textView;
    }

    @Override
    public TextView createDefaultLabel() {
        TextView label = new TextView(context);
        label.setTextSize(FontConstants.LABEL_SIZE);
        label.setPadding(2, 15, 5, 10);
        label.setTextColor(Color.rgb(58, 51, 53));
        return label;
    }

    @Override
    public TextView createPriceLabel() {
        TextView priceLabel = new TextView(context);
        priceLabel.setTextSize(FontConstants.LABEL_SIZE);
        priceLabel.setPadding(2, 15, 10, 15);
        // Price labels use a colour of their own, unlike the dark grey used by every other label
        // here.
        priceLabel.setTextColor(Color.rgb(191, 19, 107));
        priceLabel.setGravity(Gravity.RIGHT);
        return priceLabel;
    }

    @Override
    public Button createButton() {
        final Button buttonCategory = new Button(context);
        // setWidth is in pixels, and a wider text or layout can override it.
        buttonCategory.setWidth(20);
        buttonCategory
                .setBackgroundColor(Color.rgb(153, 153, 153));
        buttonCategory.setTextSize(FontConstants.LABEL_SIZE);
        buttonCategory.setTextColor(Color.WHITE);
        return buttonCategory;
    }

    @Override
    public LinearLayout createHorizontalLayout() {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setVisibility(View.VISIBLE);
        return linearLayout;
    }

    @Override
    public TableRow createTableHeader() {
        TableRow rows = new TableRow(context);
        // This grey matches the colour createRowListener restores on the header after a click.
        rows.setBackgroundColor(Color.rgb(218, 218, 218));
        rows.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        return rows;
    }

    @Override
    public TableRow createTableRow() {
        return new TableRow(context);
    }

    @Override
    public TableLayout.LayoutParams createLayoutParams() {
        // A new object is returned on every call because a view keeps the params it is given, and
        // sharing one object would tie the rows' layouts together.
        return new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View.OnClickListener createPureRowListener(final CurrentRowListener crl) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View param) {
                // Row id 1 gives index 0. A row without an id has View.NO_ID (-1), which gives -2,
                // and that value is passed on unchecked.
                int index = param.getId() - 1;
                crl.execute(index);
            }
        };
    }

    @Override
    public View.OnClickListener createRowListener(final TableLayout tableLayout, final TableRow tableHeader,
                                                  final CurrentRowListener crl) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View param) {
                int index = param.getId() - 1;
                // First every child, the header included, is reset to the unselected grey. The
                // next line then restores the header's own colour.
                for (int i = 0; i < tableLayout.getChildCount(); i++) {
                    View view = tableLayout.getChildAt(i);
                    if (view != null) {
                        view.setBackgroundColor(Color.rgb(238, 238, 238));
                    }

                }
                tableHeader.setBackgroundColor(Color.rgb(218, 218, 218));
                // The + 1 skips the header at child 0, so row id 3 gives index 2 and highlights
                // child 3. An index out of range returns null, which leaves nothing highlighted,
                // but crl still runs.
                View selectedRow = tableLayout.getChildAt(index + 1);
                if (selectedRow != null) {
                    selectedRow.setBackgroundColor(Color.LTGRAY);
                }
                crl.execute(index);
            }
        };
    }

    @Override
    public DefaultTablesFactory.CurrentRowListener createCurrentRowListener(final ParametriExecutor<Integer> ex) {
        // An adapter that passes the 0-based row index straight to ex.
        return new CurrentRowListener() {

            @Override
            public void execute(Integer currentRow) {
                ex.execute(currentRow);
            }
        };
    }

    /**
     * The callback for a row click. It receives the 0-based data index, not the row id.
     */
    public static interface CurrentRowListener {

        void execute(Integer currentRow);
    }
}
