/*
 * Shows each saved portfolio share as a block of labelled rows and lets the user edit, delete or
 * add shares through dialogs. onCreateView inflates the layout, keeps its root in globalRootView
 * and calls displayDetails, which reads every share through DataSourceMgr and builds all row views
 * in code. getProfitLoss and getPercentChange turn a row's price, share count and buy amount into
 * display text and also set the value's colour. Click listeners read or change one share through
 * small helpers, each of which opens its own DataSourceMgr, makes one call and closes it. After a
 * change, startActivityAgain starts TabPortfolioMainActivity anew rather than editing the views in
 * place.
 */
package com.rm.android.activity.aimara.tab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rm.android.activity.TabPortfolioMainActivity;
import com.rm.android.activity.aimara.Portfolio;
import com.rm.android.activity.aimara.db.DataSourceMgr;
import com.rm.android.activity.aimara.db.table.def.PortfolioRow;
import com.rm.android.activity.aimara.util.PSEPortfolioUtil;
import com.rm.android.jsoup.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;

public class PortfolioDetailsTab extends Fragment {
    /**
     * Root of the inflated tab layout. displayDetails looks up details_linearLayout inside it, so
     * it must not run before onCreateView has stored this field.
     */
    protected View globalRootView;

    /**
     * The root is stored in globalRootView before displayDetails runs, because displayDetails
     * reads that field. The layout is inflated with attachToRoot false; the fragment machinery
     * attaches the returned view itself.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_portfolio_details, container, false);
        this.globalRootView = rootView;
        displayDetails();
        setAddShrBtn(rootView);

        return rootView;
    }

    protected void displayDetails() {
        // All shares are read in one pass and the data source is closed before any view is built.
        // The loop below only works on this in-memory list.
        DataSourceMgr ds = new DataSourceMgr(getActivity());
        ds.open();
        ArrayList<PortfolioRow> rows = ds.readAllShares();
        ds.close();

        LinearLayout mainLayout = (LinearLayout)this.globalRootView.findViewById(R.id.details_linearLayout);
        // Clearing first means a second call rebuilds the list rather than appending a duplicate
        // copy of every share.
        mainLayout.removeAllViews();

        // These LayoutParams objects are shared by every view of their kind, across all shares.
        // Changing one, such as its margins, changes every view that uses it.
        LinearLayout.LayoutParams symbolLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams symbolTVParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        // Labels get a fixed width of 320 pixels so that the value column on each detail row
        // starts at the same place. The value then fills the rest of the width and is
        // right-aligned.
        LinearLayout.LayoutParams firstTV = new LinearLayout.LayoutParams(
                320, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams secondTV = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        LinearLayout.LayoutParams detailsLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every detail row shares these 20-pixel side margins, which keeps them in line with the
        // button and symbol rows.
        detailsLayoutParams.setMargins(20, 0, 20, 0);


        LinearLayout.LayoutParams bottomTVLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Used only by the last value in each block. Its 10-pixel bottom margin, together with the
        // 15-pixel bottom padding on that row, separates one share from the next.
        bottomTVLayoutParams.setMargins(0, 0, 0, 10);


        // Each share becomes seven horizontal layouts: edit and remove buttons, the symbol, then
        // five label and value pairs. An empty list leaves the container empty.
        for (PortfolioRow row : rows) {
            LinearLayout imageLinearLayout = new LinearLayout(getActivity());
            imageLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            symbolLayoutParams.setMargins(20, 0, 20, 0);
            imageLinearLayout.setLayoutParams(symbolLayoutParams);
            imageLinearLayout.setGravity(Gravity.RIGHT);
            imageLinearLayout.setBackgroundColor(Color.WHITE);

            ImageButton  editImgBtn  = new ImageButton(getActivity());
            editImgBtn.setImageResource(R.drawable.ic_action_edit);
            // The share's portId is stored as the tag. The click listeners read the tag back to
            // know which share to edit or delete.
            editImgBtn.setTag(row.getPortId());
            editImgBtn.setId(row.getPortId());
            editImgBtn.setBackgroundColor(Color.WHITE);
            editImgBtn.setLayoutParams(imageLayoutParams);
            imageLinearLayout.addView(editImgBtn);
            setEditBtnListener(editImgBtn);

            ImageButton  remImgBtn  = new ImageButton(getActivity());
            remImgBtn.setImageResource(R.drawable.ic_action_remove);
            remImgBtn.setTag(row.getPortId());
            remImgBtn.setId(row.getPortId());
            remImgBtn.setBackgroundColor(Color.WHITE);
            remImgBtn.setLayoutParams(imageLayoutParams);
            imageLinearLayout.addView(remImgBtn);
            setRemBtnListener(remImgBtn);

            LinearLayout symbolLinearLayout = new LinearLayout(getActivity());
            symbolLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Same margins again on the shared params object, so the button row and symbol row
            // both end up with 20-pixel side margins.
            symbolLayoutParams.setMargins(20, 0, 20, 0);
            symbolLinearLayout.setLayoutParams(symbolLayoutParams);

            TextView symbol = new TextView(getActivity());
            symbol.setText(row.getSymbol());
            symbol.setTypeface(null, Typeface.BOLD);
            symbol.setPadding(20, 0, 0, 0);
            symbol.setTextSize(24);
            symbol.setBackgroundColor(Color.WHITE);
            symbol.setTextColor(Color.BLACK);
            symbol.setLayoutParams(symbolTVParams);
            symbolLinearLayout.addView(symbol);

            LinearLayout noOfShareLinearLayout = new LinearLayout(getActivity());
            noOfShareLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            noOfShareLinearLayout.setLayoutParams(detailsLayoutParams);

            TextView noOfShareLabel = new TextView(getActivity());
            noOfShareLabel.setText("No. of Share");
            noOfShareLabel.setTypeface(null, Typeface.BOLD);
            noOfShareLabel.setPadding(20, 0, 0, 0);
            noOfShareLabel.setTextSize(14);
            noOfShareLabel.setBackgroundColor(Color.WHITE);
            noOfShareLabel.setTextColor(Color.BLACK);
            noOfShareLabel.setLayoutParams(firstTV);
            noOfShareLinearLayout.addView(noOfShareLabel);

            TextView noOfShareTv = new TextView(getActivity());
            // The share count is wrapped in a BigDecimal so it goes through the same formatter
            // family as the money values.
            noOfShareTv.setText(PSEPortfolioUtil.simpleNoFormatter(new BigDecimal(row.getNoOfShare())));
            noOfShareTv.setGravity(Gravity.RIGHT);
            noOfShareTv.setTypeface(null, Typeface.BOLD);
            noOfShareTv.setPadding(0, 0, 40, 0);
            noOfShareTv.setTextSize(14);
            noOfShareTv.setBackgroundColor(Color.WHITE);
            noOfShareTv.setTextColor(Color.BLACK);
            noOfShareTv.setLayoutParams(secondTV);
            noOfShareLinearLayout.addView(noOfShareTv);


            LinearLayout currentPriceLinearLayout = new LinearLayout(getActivity());
            currentPriceLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            currentPriceLinearLayout.setLayoutParams(detailsLayoutParams);

            TextView currentPriceLabel = new TextView(getActivity());
            currentPriceLabel.setText("Current Price");
            currentPriceLabel.setTypeface(null, Typeface.BOLD);
            currentPriceLabel.setPadding(20, 0, 0, 0);
            currentPriceLabel.setTextSize(14);
            currentPriceLabel.setBackgroundColor(Color.WHITE);
            currentPriceLabel.setTextColor(Color.BLACK);
            currentPriceLabel.setLayoutParams(firstTV);
            currentPriceLinearLayout.addView(currentPriceLabel);

            TextView currentPrice = new TextView(getActivity());
            currentPrice.setText(PSEPortfolioUtil.formatNumber(row.getCurPrice()));
            currentPrice.setGravity(Gravity.RIGHT);
            currentPrice.setTypeface(null, Typeface.BOLD);
            currentPrice.setPadding(0, 0, 40, 0);
            currentPrice.setTextSize(14);
            currentPrice.setBackgroundColor(Color.WHITE);
            currentPrice.setTextColor(Color.BLACK);
            currentPrice.setLayoutParams(secondTV);
            currentPriceLinearLayout.addView(currentPrice);


            LinearLayout buyAmountLinearLayout = new LinearLayout(getActivity());
            buyAmountLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            buyAmountLinearLayout.setLayoutParams(detailsLayoutParams);

            TextView buyAmtLabel = new TextView(getActivity());
            buyAmtLabel.setText("Buy Amount");
            buyAmtLabel.setTypeface(null, Typeface.BOLD);
            buyAmtLabel.setPadding(20, 0, 0, 0);
            buyAmtLabel.setTextSize(14);
            buyAmtLabel.setBackgroundColor(Color.WHITE);
            buyAmtLabel.setTextColor(Color.BLACK);
            buyAmtLabel.setLayoutParams(firstTV);
            buyAmountLinearLayout.addView(buyAmtLabel);

            TextView buyAmtTv = new TextView(getActivity());
            buyAmtTv.setText(PSEPortfolioUtil.formatNumber(row.getBuyAmount()));
            buyAmtTv.setGravity(Gravity.RIGHT);
            buyAmtTv.setTypeface(null, Typeface.BOLD);
            buyAmtTv.setPadding(0, 0, 40, 0);
            buyAmtTv.setTextSize(14);
            buyAmtTv.setBackgroundColor(Color.WHITE);
            buyAmtTv.setTextColor(Color.BLACK);
            buyAmtTv.setLayoutParams(secondTV);
            buyAmountLinearLayout.addView(buyAmtTv);


            LinearLayout profitLossLinearLayout = new LinearLayout(getActivity());
            profitLossLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            profitLossLinearLayout.setLayoutParams(detailsLayoutParams);

            TextView plLabel = new TextView(getActivity());
            plLabel.setText("Profit / Loss");
            plLabel.setTypeface(null, Typeface.BOLD);
            plLabel.setPadding(20, 0, 0, 0);
            plLabel.setTextSize(14);
            plLabel.setBackgroundColor(Color.WHITE);
            plLabel.setTextColor(Color.BLACK);
            plLabel.setLayoutParams(firstTV);
            profitLossLinearLayout.addView(plLabel);

            TextView plTv = new TextView(getActivity());
            // getProfitLoss sets plTv's colour as a side effect, so no setTextColor follows for
            // this view. Adding one here would override the red or blue it chose.
            plTv.setText(getProfitLoss(row, plTv));

            plTv.setGravity(Gravity.RIGHT);
            plTv.setTypeface(null, Typeface.BOLD);
            plTv.setPadding(0, 0, 40, 0);
            plTv.setTextSize(14);
            plTv.setBackgroundColor(Color.WHITE);
            plTv.setLayoutParams(secondTV);
            profitLossLinearLayout.addView(plTv);


            LinearLayout percentChangeLinearLayout = new LinearLayout(getActivity());
            percentChangeLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            percentChangeLinearLayout.setLayoutParams(detailsLayoutParams);


            TextView pcLabel = new TextView(getActivity());
            pcLabel.setText("Percent Change");
            pcLabel.setTypeface(null, Typeface.BOLD);
            pcLabel.setPadding(20, 0, 0, 15);
            pcLabel.setTextSize(14);
            pcLabel.setBackgroundColor(Color.WHITE);
            pcLabel.setTextColor(Color.BLACK);
            pcLabel.setLayoutParams(firstTV);
            percentChangeLinearLayout.addView(pcLabel);


            TextView pcTv = new TextView(getActivity());
            // As with plTv, the text colour comes from getPercentChange. The view deliberately
            // gets no colour of its own below.
            pcTv.setText(getPercentChange(row, pcTv));
            pcTv.setGravity(Gravity.RIGHT);
            pcTv.setTypeface(null, Typeface.BOLD);
            pcTv.setPadding(0, 0, 40, 15);
            pcTv.setTextSize(14);
            pcTv.setBackgroundColor(Color.WHITE);
            pcTv.setLayoutParams(bottomTVLayoutParams);
            percentChangeLinearLayout.addView(pcTv);


            // The order of these calls fixes the on-screen order of a share's block, from the
            // buttons at top to percent change at bottom.
            mainLayout.addView(imageLinearLayout);
            mainLayout.addView(symbolLinearLayout);
            mainLayout.addView(noOfShareLinearLayout);
            mainLayout.addView(currentPriceLinearLayout);
            mainLayout.addView(buyAmountLinearLayout);
            mainLayout.addView(profitLossLinearLayout);
            mainLayout.addView(percentChangeLinearLayout);
        }
    }

    /**
     * Returns the formatted profit or loss for one share and colours tv to match. The amount
     * itself comes from PSEPortfolioUtil.getProfitLoss; this method only guards the price and
     * chooses the colour.
     */
    protected String getProfitLoss(PortfolioRow row, TextView tv) {
        BigDecimal pl;
        BigDecimal curPrice = new BigDecimal(row.getCurPrice());
        BigDecimal noOfShare = new BigDecimal(row.getNoOfShare());
        BigDecimal buyAmount = new BigDecimal(row.getBuyAmount());

        // compareTo returns 1 only when the price is greater than zero, and it ignores scale. So a
        // price of "0", "0.00" or anything negative shows a P/L of 0 without calling the utility
        // at all.
        if(curPrice.compareTo(new BigDecimal("0.0"))!=1) {
            pl = BigDecimal.ZERO;
        } else {
            pl = PSEPortfolioUtil.getProfitLoss(curPrice, noOfShare, buyAmount);
        }

        // Only a negative amount turns red. Zero, including the forced zero above, is shown in
        // blue.
        if(pl.signum() == -1) {
            tv.setTextColor(Color.RED);
        } else {
            tv.setTextColor(Color.BLUE);
        }

        return PSEPortfolioUtil.formatNumber(pl);
    }

    /**
     * Returns the profit or loss as a percentage of the buy amount, formatted with
     * simpleNoFormatter4, and colours pcTv to match the sign of the profit or loss.
     */
    protected String getPercentChange(PortfolioRow row, TextView pcTv) {
        String output;
        BigDecimal curPrice = new BigDecimal(row.getCurPrice());
        BigDecimal noOfShare = new BigDecimal(row.getNoOfShare());
        BigDecimal buyAmount = new BigDecimal(row.getBuyAmount());

        // The same "not above zero" test as in getProfitLoss. A row without a positive price, or
        // bought for nothing, shows 0 through the four-digit formatter, in blue.
        if(curPrice.compareTo(new BigDecimal("0.0"))!=1 || buyAmount.signum() == 0) {
            output = PSEPortfolioUtil.simpleNoFormatter4(BigDecimal.ZERO);
            pcTv.setTextColor(Color.BLUE);
        } else {
            // The guard above ensures buyAmount is non-zero here, so the divide on the next step
            // cannot throw ArithmeticException.
            BigDecimal pl = PSEPortfolioUtil.getProfitLoss(curPrice, noOfShare, buyAmount);
            // The ratio is kept to four decimals with HALF_UP and then scaled by 100 below, so the
            // percent has two meaningful decimals. For example, a profit of 150 on a buy amount of
            // 1000 gives 0.1500, which becomes 15.0000 before formatting.
            BigDecimal ratio = pl.divide(buyAmount, 4 , RoundingMode.HALF_UP);

            // The colour follows the sign of pl, not of the rounded ratio. For example, a pl of
            // -0.04 on a buy amount of 1000 gives -0.00004, which rounds to 0.0000, yet the text
            // is still red.
            if(pl.signum() == -1) {
                pcTv.setTextColor(Color.RED);
            } else {
                pcTv.setTextColor(Color.BLUE);
            }
            output = PSEPortfolioUtil.simpleNoFormatter4(ratio.multiply(new BigDecimal(100)));
        }

        return output;
    }

    /**
     * Opens a dialog pre-filled with the share's stored count and buy amount. On OK it writes the
     * edited values back and reloads the screen.
     */
    protected void setEditBtnListener(ImageButton editImgBtn) {
        editImgBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i(Portfolio.class.getName(), "[*]Image button UPDATE clicked - " + v.getTag() + ":" + v.getId());

                // The tag was set to the share's portId in displayDetails. Its string form is
                // parsed back to an int to find the share.
                int buttonId = Integer.parseInt(v.getTag().toString());
                // The share is read fresh from the database on each click rather than taken from
                // the list displayDetails built.
                final PortfolioRow row = readShare(buttonId);

                LayoutInflater li = LayoutInflater.from(getActivity());
                // Inflated with no parent because the AlertDialog hosts this view once setView is
                // called.
                final View promptsView = li.inflate(R.layout.ai_update_portfoliox, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        getActivity());

                alertDialogBuilder.setTitle(row.getSymbol());

                alertDialogBuilder.setView(promptsView);

                final TextView portId = (TextView) promptsView.findViewById(R.id.textView1);
                final EditText numberOfShare = (EditText) promptsView.findViewById(R.id.editText1);
                final EditText buyAmount = (EditText) promptsView.findViewById(R.id.editText2);

                // The portId goes into the dialog's own text view. The OK handler later reads it
                // back from there to know which row to update.
                portId.setText(row.getPortId() + "");
                numberOfShare.setText(row.getNoOfShare());
                buyAmount.setText(row.getBuyAmount());


                // setCancelable(false) stops the Back key and outside touches from closing the
                // dialog, so only OK or Cancel can dismiss it.
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // These are the same views as the final fields above,
                                        // looked up again from promptsView when OK is pressed.
                                        TextView portId = (TextView) promptsView.findViewById(R.id.textView1);
                                        EditText numberOfShare = (EditText) promptsView.findViewById(R.id.editText1);
                                        EditText buyAmount = (EditText) promptsView.findViewById(R.id.editText2);

                                        Log.i(Portfolio.class.getName(), "[*]Update - " +
                                                portId.getText().toString() + ":" + numberOfShare.getText().toString() + ":" + buyAmount.getText().toString());

                                        // The update runs only when all three fields are non-blank
                                        // after trimming. The values are still passed on untrimmed
                                        // to the parsers.
                                        if (!("".equalsIgnoreCase(portId.getText().toString().trim())) && !("".equalsIgnoreCase(numberOfShare.getText().toString().trim())) && !("".equalsIgnoreCase(buyAmount.getText().toString().trim()))) {
                                            updateShare(Integer.parseInt(portId.getText().toString()),
                                                        PSEPortfolioUtil.getBigIntegerValue(numberOfShare.getText().toString()),
                                                        PSEPortfolioUtil.getBigDecimalValue(buyAmount.getText().toString()));
                                        }
                                        // This runs whether or not the update happened, so a blank
                                        // field closes the dialog and reloads the screen with
                                        // nothing saved.
                                        startActivityAgain();
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Cancel only closes the dialog. Nothing is written and
                                        // the screen is not reloaded.
                                        dialog.cancel();
                                    }
                                });

                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        });
    }

    /**
     * Deletes the share as soon as the button is pressed, with no confirmation dialog, then
     * reloads the screen.
     */
    protected void setRemBtnListener(ImageButton remImgBtn) {
        remImgBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i(Portfolio.class.getName(), "[*]Image button DELETE clicked - " + v.getTag() + ":" + v.getId());
                // Same tag-to-portId parse as the edit button. The share is removed before
                // startActivityAgain runs, so the next screen no longer lists it.
                deleteShare(Integer.parseInt(v.getTag().toString()));
                startActivityAgain();
            }
        });
    }

    protected void setAddShrBtn(View rootView) {
    }

    /**
     * Attaches a listener that opens an "Add Share" dialog with empty symbol, count and buy amount
     * fields. It follows the same OK and Cancel flow as the edit dialog.
     */
    protected void setAddShrBtnListener(ImageButton addShareBtn) {
        addShareBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i(Portfolio.class.getName(), "[*]Image button ADD clicked - " + v.getTag() + ":" + v.getId());
                LayoutInflater li = LayoutInflater.from(getActivity());
                final View promptsView = li.inflate(R.layout.ai_add_portfoliox, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        getActivity());

                alertDialogBuilder.setTitle("Add Share");
                alertDialogBuilder.setView(promptsView);

                final EditText symbol = (EditText) promptsView.findViewById(R.id.editText1);
                final EditText numberOfShare = (EditText) promptsView.findViewById(R.id.editText2);
                final EditText buyAmount = (EditText) promptsView.findViewById(R.id.editText3);

                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // All three fields must be non-blank after trimming.
                                        // Otherwise nothing is added, but the screen is still
                                        // reloaded below.
                                        if (!("".equalsIgnoreCase(numberOfShare.getText().toString().trim())) && !("".equalsIgnoreCase(buyAmount.getText().toString().trim())) && !("".equalsIgnoreCase(symbol.getText().toString().trim()))) {
                                            addShare(symbol.getText().toString(), PSEPortfolioUtil.getBigIntegerValue(numberOfShare.getText().toString()), PSEPortfolioUtil.getBigDecimalValue(buyAmount.getText().toString()));
                                        }
                                        startActivityAgain();
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        });
    }

    /**
     * Opens a data source for this single read and closes it again before returning whatever
     * ds.readShare gave back.
     */
    protected PortfolioRow readShare(int portId) {
        DataSourceMgr ds = new DataSourceMgr(getActivity());
        ds.open();
        PortfolioRow row = ds.readShare(portId);
        ds.close();

        return row;
    }

    /**
     * Returns the value from ds.updateShare unchanged. The edit dialog ignores it.
     */
    public long updateShare(int portId, BigInteger noOfShare, BigDecimal buyAmount) {
        DataSourceMgr ds = new DataSourceMgr(getActivity());
        ds.open();

        long updateId = ds.updateShare(portId, noOfShare, buyAmount);

        ds.close();

        return updateId;
    }

    /**
     * Opens a data source only for this single delete and closes it right after.
     */
    protected void deleteShare(int portId) {
        DataSourceMgr ds = new DataSourceMgr(getActivity());
        ds.open();

        ds.deleteShare(portId);

        ds.close();
    }

    protected void addShare(String symbol, BigInteger noOfShare,
                            BigDecimal buyAmount) {
        DataSourceMgr ds = new DataSourceMgr(getActivity());
        ds.open();

        // Only the symbol, share count and buy amount come from the user. BigDecimal.ZERO is
        // passed in the third and fifth positions for every new share.
        ds.addShare(symbol, noOfShare, BigDecimal.ZERO, buyAmount, BigDecimal.ZERO);

        ds.close();
    }

    /**
     * Refreshes the tab by starting TabPortfolioMainActivity again. finish then removes the
     * current activity, so Back does not return to the old, stale list.
     */
    protected void startActivityAgain() {
        Intent intent = new Intent(getActivity(),
                TabPortfolioMainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }
}
