/*
 * Builds a portfolio screen as a hand-made table: a header row whose first cell is an add button,
 * then one row per stored holding (counter, symbol, share count, current price, buy amount,
 * profit/loss, edit and remove buttons), with thin black separator rows between them. onCreate
 * reads every holding through the data-source helpers at the bottom and turns each into a row with
 * getRow. The add, edit and remove handlers write through the same helpers and then call
 * startActivityAgain; no cell in the table is changed in place. Every data helper first calls
 * createDbInstance with this activity and open before its own call.
 */
package com.rm.android.activity.aimara;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.rm.android.activity.PSEActivity;
import com.rm.android.activity.aimara.db.SingletonDataSourceMgr;
import com.rm.android.activity.aimara.db.table.def.PortfolioRow;
import com.rm.android.activity.aimara.util.PSEPortfolioUtil;
import com.rm.android.jsoup.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

public class Portfolio extends PSEActivity {

	/**
	 * Kept so the anonymous click listeners can reach the activity for LayoutInflater and
	 * AlertDialog.Builder, since this inside them is the listener.
	 */
	final Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ai_portfoliox);
		LinearLayout linLayout = (LinearLayout) findViewById(R.id.ai_portfolio_layout);
		// Order is separator, header, separator, then each data row followed by its own separator,
		// so every row sits between two lines; with no stored holdings only the header and its two
		// separators appear.
		linLayout.addView(getSeparator());
		linLayout.addView(getRowHeader());
		linLayout.addView(getSeparator());
		// Numbering starts at 1 and follows the order of the list from getAllShares, so the first
		// holding shows "1" whatever its portId is.
		int counter = 1;
		ArrayList<PortfolioRow> rows = getAllShares();
		for (PortfolioRow row : rows)
			 {
			linLayout.addView(getRow(row, counter++));
			linLayout.addView(getSeparator());
		}
	}

	protected boolean onLongListItemClick(View v, int pos, long id) {
		Log.i(Portfolio.class.getName(), "onLongListItemClick id=" + id);
		return true;
	}

	/**
	 * Builds one horizontal row of six text cells and two image buttons. The cell widths (symbol
	 * 160, shares 230, price 200, buy 230, P/L 230) match the header labels of the same columns,
	 * and the 100-wide counter cell matches the header's add button, so a width change must be
	 * made in both places.
	 */
	protected LinearLayout getRow(PortfolioRow row, int counter) {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// This single LayoutParams object is shared by every text cell in the row, so changing it
		// changes all of them.
		LayoutParams lpView = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpView.gravity = Gravity.LEFT;

		TextView counterTv = new TextView(this);
		counterTv.setWidth(100);
		counterTv.setHeight(65);
		counterTv.setText(counter + "");
		counterTv.setPadding(2, 2, 2, 2);
		counterTv.setTextSize(14);
		counterTv.setGravity(Gravity.CENTER);
		counterTv.setBackgroundColor(Color.WHITE);
		counterTv.setTextColor(Color.BLACK);
		counterTv.setLayoutParams(lpView);
		linearLayout.addView(counterTv);

		TextView symbolTv = new TextView(this);
		symbolTv.setWidth(160);
		symbolTv.setHeight(65);
		symbolTv.setText(row.getSymbol());
		symbolTv.setPadding(2, 2, 2, 2);
		symbolTv.setTextSize(14);
		symbolTv.setGravity(Gravity.LEFT);
		symbolTv.setBackgroundColor(Color.WHITE);
		symbolTv.setTextColor(Color.BLACK);
		symbolTv.setLayoutParams(lpView);
		linearLayout.addView(symbolTv);

		TextView noOfShareTv = new TextView(this);
		// The share count string is parsed with new BigDecimal, so a non-numeric stored value
		// throws NumberFormatException here and stops the screen from being built.
		noOfShareTv.setText(PSEPortfolioUtil.simpleNoFormatter(new BigDecimal(row.getNoOfShare())));
		noOfShareTv.setWidth(230);
		noOfShareTv.setHeight(65);
		noOfShareTv.setPadding(2, 2, 2, 2);
		noOfShareTv.setTextSize(14);
		noOfShareTv.setGravity(Gravity.LEFT);
		noOfShareTv.setBackgroundColor(Color.WHITE);
		noOfShareTv.setTextColor(Color.BLACK);
		noOfShareTv.setLayoutParams(lpView);
		linearLayout.addView(noOfShareTv);

		TextView curPriceTv = new TextView(this);
		curPriceTv.setText(PSEPortfolioUtil.formatNumber(row.getCurPrice()));
		curPriceTv.setWidth(200);
		curPriceTv.setHeight(65);
		curPriceTv.setPadding(2, 2, 2, 2);
		curPriceTv.setTextSize(14);
		curPriceTv.setGravity(Gravity.LEFT);
		curPriceTv.setBackgroundColor(Color.WHITE);
		curPriceTv.setTextColor(Color.BLACK);
		curPriceTv.setLayoutParams(lpView);
		linearLayout.addView(curPriceTv);

		TextView buyAmountTv = new TextView(this);
		buyAmountTv.setText(PSEPortfolioUtil.formatNumber(row.getBuyAmount()));
		buyAmountTv.setWidth(230);
		buyAmountTv.setHeight(65);
		buyAmountTv.setPadding(2, 2, 2, 2);
		buyAmountTv.setTextSize(14);
		buyAmountTv.setGravity(Gravity.LEFT);
		buyAmountTv.setBackgroundColor(Color.WHITE);
		buyAmountTv.setTextColor(Color.BLACK);
		buyAmountTv.setLayoutParams(lpView);
		linearLayout.addView(buyAmountTv);

		TextView profitLossTv = new TextView(this);
		profitLossTv.setText(row.getProfitLoss());
		// The second setText replaces the first. getProfitLoss also sets this view's text colour
		// (red or blue), which is why this cell gets no setTextColor of its own.
		profitLossTv.setText(getProfitLoss(row, profitLossTv));
		profitLossTv.setWidth(230);
		profitLossTv.setHeight(65);
		profitLossTv.setPadding(2, 2, 2, 2);
		profitLossTv.setTextSize(14);
		profitLossTv.setGravity(Gravity.LEFT);
		profitLossTv.setBackgroundColor(Color.WHITE);
		profitLossTv.setLayoutParams(lpView);
		linearLayout.addView(profitLossTv);

		ImageButton editImageButton = new ImageButton(this);
		editImageButton.setImageResource(R.drawable.ic_action_edit);
		editImageButton.setLayoutParams(lpView);
		// Tag and id both hold the holding's portId; the click handlers read the tag back and
		// parse it to an int to find the stored row.
		editImageButton.setTag(row.getPortId());
		editImageButton.setId(row.getPortId());
		editImageButton.setBackgroundColor(Color.WHITE);
		LayoutParams editImageSize = new LayoutParams(100, 65);
		// Replaces the shared wrap-content params with a fixed 100 by 65 size, the same size as
		// the counter cell's width and the row height.
		editImageButton.setLayoutParams(editImageSize);
		linearLayout.addView(editImageButton);

		ImageButton removeImageButton = new ImageButton(this);
		removeImageButton.setImageResource(R.drawable.ic_action_remove);
		removeImageButton.setLayoutParams(lpView);
		removeImageButton.setTag(row.getPortId());
		removeImageButton.setId(row.getPortId());
		removeImageButton.setBackgroundColor(Color.WHITE);
		LayoutParams removeImageSize = new LayoutParams(100, 65);
		removeImageButton.setLayoutParams(removeImageSize);
		linearLayout.addView(removeImageButton);

		// Reads the holding again by the tag's portId and opens an update dialog pre-filled with
		// its id, share count and buy amount; the symbol is shown only as the dialog title and
		// cannot be edited.
		editImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				Log.i(Portfolio.class.getName(), "[*]Image button UPDATE clicked - " + v.getTag() + ":" + v.getId());
				final int buttonId = Integer.parseInt(v.getTag()
						.toString());
				// This row shadows the row argument of getRow, so the dialog shows the values as
				// stored now rather than as they were when the table was built.
				final PortfolioRow row = readShare(buttonId);
				LayoutInflater li = LayoutInflater.from(context);
				final View promptsView = li.inflate(R.layout.ai_update_portfoliox, null);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

				// set title
				alertDialogBuilder.setTitle(row.getSymbol());

				alertDialogBuilder.setView(promptsView);

				TextView portId = (TextView) promptsView.findViewById(R.id.textView1);
				EditText numberOfShare = (EditText) promptsView.findViewById(R.id.editText1);
				EditText buyAmount = (EditText) promptsView.findViewById(R.id.editText2);

				// The id goes into a TextView, not an EditText, so the OK handler reads back the
				// same portId that was looked up here.
				portId.setText(row.getPortId() + "");
				numberOfShare.setText(row.getNoOfShare());
				buyAmount.setText(row.getBuyAmount());

				// set dialog message
				alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					// The views are looked up again from promptsView, which is final so this inner
					// listener can use it. startActivityAgain runs even when the update is skipped
					// because a field was blank.
					public void onClick(DialogInterface dialog, int id) {
						TextView portId = (TextView) promptsView.findViewById(R.id.textView1);
						EditText numberOfShare = (EditText) promptsView.findViewById(R.id.editText1);
						EditText buyAmount = (EditText) promptsView.findViewById(R.id.editText2);

						Log.i(Portfolio.class.getName(), "[*]Update - " + portId.getText().toString() + ":"
								+ numberOfShare.getText().toString() + ":" + buyAmount.getText().toString());
						// Each field is trimmed before the blank test, so a field of only spaces
						// such as "  " becomes "" and blocks the update; all three must be
						// non-blank.
						if (!"".equalsIgnoreCase(portId.getText().toString().trim())
								&& !"".equalsIgnoreCase(numberOfShare.getText().toString().trim())
								&& !"".equalsIgnoreCase(buyAmount.getText().toString().trim())) {

							// The untrimmed text is what gets parsed; the share count becomes a
							// BigInteger and the buy amount a BigDecimal through the
							// PSEPortfolioUtil helpers.
							updateShare(Integer.parseInt(portId.getText().toString()),
									PSEPortfolioUtil.getBigIntegerValue(numberOfShare.getText().toString()),
									PSEPortfolioUtil.getBigDecimalValue(buyAmount.getText().toString()));
						}
						/**
						 * Restart activity again
						 */
						startActivityAgain();

					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					// Cancel only closes the dialog and does not call startActivityAgain, so
					// nothing is written and the table stays as it is. Because the builder is set
					// not cancelable, OK and Cancel are the only ways to close it.
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();
			}
		});

		// Deletes the holding named by the button's tag as soon as it is clicked, with no
		// confirmation dialog, then calls startActivityAgain.
		removeImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i(Portfolio.class.getName(), "[*]Image button DELETE clicked - " + v.getTag() + ":" + v.getId());
				deleteShare(Integer.parseInt(v.getTag().toString()));
				/**
				 * Restart activity again
				 */
				startActivityAgain();
			}
		});

		return linearLayout;
	}

	/**
	 * Builds the header row: a green 100 by 58 add button in the counter column, then six yellow
	 * bold labels, Edit and Del included, over the button columns of the data rows.
	 */
	protected LinearLayout getRowHeader() {
		LinearLayout linLayout = new LinearLayout(this);
		linLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lpView = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		ImageButton addShareBtn = new ImageButton(this);
		addShareBtn.setImageResource(R.drawable.ic_action_new);
		addShareBtn.setLayoutParams(lpView);
		addShareBtn.setBackgroundColor(Color.GREEN);
		LayoutParams parms = new LayoutParams(100, 58);
		addShareBtn.setLayoutParams(parms);
		linLayout.addView(addShareBtn);

		TextView codeHdr = new TextView(this);
		codeHdr.setWidth(160);
		codeHdr.setHeight(60);
		codeHdr.setPadding(2, 2, 2, 2);
		codeHdr.setTextSize(16);
		codeHdr.setGravity(Gravity.LEFT);
		codeHdr.setBackgroundColor(Color.YELLOW);
		codeHdr.setTextColor(Color.BLACK);
		codeHdr.setTypeface(null, Typeface.BOLD);
		codeHdr.setText("Symbol");
		codeHdr.setLayoutParams(lpView);
		linLayout.addView(codeHdr);

		TextView shareHdr = new TextView(this);
		shareHdr.setWidth(230);
		shareHdr.setHeight(60);
		shareHdr.setPadding(2, 2, 2, 2);
		shareHdr.setTextSize(16);
		shareHdr.setGravity(Gravity.LEFT);
		shareHdr.setBackgroundColor(Color.YELLOW);
		shareHdr.setTypeface(null, Typeface.BOLD);
		shareHdr.setTextColor(Color.BLACK);
		shareHdr.setText("Share");
		shareHdr.setLayoutParams(lpView);
		linLayout.addView(shareHdr);

		TextView curPriceHdr = new TextView(this);
		curPriceHdr.setWidth(200);
		curPriceHdr.setHeight(60);
		curPriceHdr.setPadding(2, 2, 2, 2);
		curPriceHdr.setTextSize(16);
		curPriceHdr.setGravity(Gravity.LEFT);
		curPriceHdr.setBackgroundColor(Color.YELLOW);
		curPriceHdr.setTypeface(null, Typeface.BOLD);
		curPriceHdr.setTextColor(Color.BLACK);
		curPriceHdr.setText("Cur. Prc");
		curPriceHdr.setLayoutParams(lpView);
		linLayout.addView(curPriceHdr);

		TextView buyAmountHdr = new TextView(this);
		buyAmountHdr.setWidth(230);
		buyAmountHdr.setHeight(60);
		buyAmountHdr.setPadding(2, 2, 2, 2);
		buyAmountHdr.setTextSize(16);
		buyAmountHdr.setGravity(Gravity.LEFT);
		buyAmountHdr.setBackgroundColor(Color.YELLOW);
		buyAmountHdr.setTypeface(null, Typeface.BOLD);
		buyAmountHdr.setTextColor(Color.BLACK);
		buyAmountHdr.setText("Buy Amt");
		buyAmountHdr.setLayoutParams(lpView);
		linLayout.addView(buyAmountHdr);

		TextView profitLossHdr = new TextView(this);
		profitLossHdr.setWidth(230);
		profitLossHdr.setHeight(60);
		profitLossHdr.setPadding(2, 2, 2, 2);
		profitLossHdr.setTextSize(16);
		profitLossHdr.setGravity(Gravity.LEFT);
		profitLossHdr.setBackgroundColor(Color.YELLOW);
		profitLossHdr.setTypeface(null, Typeface.BOLD);
		profitLossHdr.setTextColor(Color.BLACK);
		profitLossHdr.setText("P/L");
		profitLossHdr.setLayoutParams(lpView);
		linLayout.addView(profitLossHdr);

		TextView editHdr = new TextView(this);
		editHdr.setWidth(100);
		editHdr.setHeight(60);
		editHdr.setPadding(2, 2, 2, 2);
		editHdr.setTextSize(16);
		editHdr.setGravity(Gravity.LEFT);
		editHdr.setBackgroundColor(Color.YELLOW);
		editHdr.setTypeface(null, Typeface.BOLD);
		editHdr.setTextColor(Color.BLACK);
		editHdr.setText("Edit");
		editHdr.setLayoutParams(lpView);
		linLayout.addView(editHdr);

		TextView deleteHdr = new TextView(this);
		deleteHdr.setWidth(100);
		deleteHdr.setHeight(60);
		deleteHdr.setPadding(2, 2, 2, 2);
		deleteHdr.setTextSize(16);
		deleteHdr.setGravity(Gravity.LEFT);
		deleteHdr.setBackgroundColor(Color.YELLOW);
		deleteHdr.setTypeface(null, Typeface.BOLD);
		deleteHdr.setTextColor(Color.BLACK);
		deleteHdr.setText("Del");
		deleteHdr.setLayoutParams(lpView);
		linLayout.addView(deleteHdr);

		// Opens an "Add Share" dialog with three fields, symbol, share count and buy amount; the
		// EditTexts are final so the OK listener can read them.
		addShareBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				Log.i(Portfolio.class.getName(), "[*]Image button ADD clicked - " + v.getTag() + ":" + v.getId());
				LayoutInflater li = LayoutInflater.from(context);
				final View promptsView = li.inflate(R.layout.ai_add_portfoliox, null);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

				// set title
				alertDialogBuilder.setTitle("Add Share");

				alertDialogBuilder.setView(promptsView);

				final EditText symbol = (EditText) promptsView.findViewById(R.id.editText1);
				final EditText numberOfShare = (EditText) promptsView.findViewById(R.id.editText2);
				final EditText buyAmount = (EditText) promptsView.findViewById(R.id.editText3);

				// set dialog message
				alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The holding is added only when all three fields are non-blank after
						// trimming; otherwise nothing is written, though startActivityAgain still
						// runs.
						if (!"".equalsIgnoreCase(numberOfShare.getText().toString().trim())
								&& !"".equalsIgnoreCase(buyAmount.getText().toString().trim())
								&& !"".equalsIgnoreCase(symbol.getText().toString().trim())) {

							// The symbol is passed untrimmed, so surrounding spaces typed by the
							// user are stored with it.
							addShare(symbol.getText().toString(),
									PSEPortfolioUtil.getBigIntegerValue(numberOfShare.getText().toString()),
									PSEPortfolioUtil.getBigDecimalValue(buyAmount.getText().toString()));
						}

						/**
						 * Restart activity again
						 */
						startActivityAgain();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();
			}
		});

		return linLayout;

	}

	/**
	 * Builds a 2-pixel-high black line from eight cells, one for each cell of a data row; onCreate
	 * places one after the header and after every data row.
	 */
	protected LinearLayout getSeparator() {
		LinearLayout linLayout = new LinearLayout(this);
		linLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lpView = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView noHdr = new TextView(this);
		noHdr.setWidth(100);
		noHdr.setHeight(2);
		noHdr.setPadding(2, 2, 2, 2);
		noHdr.setBackgroundColor(Color.BLACK);
		noHdr.setLayoutParams(lpView);
		linLayout.addView(noHdr);

		TextView codeHdr = new TextView(this);
		codeHdr.setWidth(160);
		codeHdr.setHeight(2);
		codeHdr.setPadding(2, 2, 2, 2);
		codeHdr.setBackgroundColor(Color.BLACK);
		codeHdr.setLayoutParams(lpView);
		linLayout.addView(codeHdr);

		TextView shareHdr = new TextView(this);
		shareHdr.setWidth(200);
		shareHdr.setHeight(2);
		shareHdr.setPadding(2, 2, 2, 2);
		shareHdr.setBackgroundColor(Color.BLACK);
		shareHdr.setLayoutParams(lpView);
		linLayout.addView(shareHdr);

		TextView curPriceHdr = new TextView(this);
		curPriceHdr.setWidth(200);
		curPriceHdr.setHeight(2);
		curPriceHdr.setPadding(2, 2, 2, 2);
		curPriceHdr.setBackgroundColor(Color.BLACK);
		curPriceHdr.setLayoutParams(lpView);
		linLayout.addView(curPriceHdr);

		TextView buyAmountHdr = new TextView(this);
		buyAmountHdr.setWidth(200);
		buyAmountHdr.setHeight(2);
		buyAmountHdr.setPadding(2, 2, 2, 2);
		buyAmountHdr.setBackgroundColor(Color.BLACK);
		buyAmountHdr.setLayoutParams(lpView);
		linLayout.addView(buyAmountHdr);

		TextView profitLossHdr = new TextView(this);
		profitLossHdr.setWidth(200);
		profitLossHdr.setHeight(2);
		profitLossHdr.setPadding(2, 2, 2, 2);
		profitLossHdr.setBackgroundColor(Color.BLACK);
		profitLossHdr.setLayoutParams(lpView);
		linLayout.addView(profitLossHdr);

		TextView editHdr = new TextView(this);
		editHdr.setWidth(100);
		editHdr.setHeight(2);
		editHdr.setPadding(2, 2, 2, 2);
		editHdr.setBackgroundColor(Color.BLACK);
		editHdr.setLayoutParams(lpView);
		linLayout.addView(editHdr);

		TextView deleteHdr = new TextView(this);
		deleteHdr.setWidth(100);
		deleteHdr.setHeight(2);
		deleteHdr.setPadding(2, 2, 2, 2);
		deleteHdr.setBackgroundColor(Color.BLACK);
		deleteHdr.setLayoutParams(lpView);
		linLayout.addView(deleteHdr);

		TextView deleteHdr1 = new TextView(this);
		deleteHdr1.setWidth(100);
		deleteHdr1.setHeight(2);
		deleteHdr1.setPadding(2, 2, 2, 2);
		deleteHdr1.setBackgroundColor(Color.BLACK);
		deleteHdr1.setLayoutParams(lpView);
		linLayout.addView(deleteHdr1);

		return linLayout;

	}

	private TextView setColor(TextView tv, int number) {
		if (number % 2 == 0)
			tv.setBackgroundColor(Color.WHITE);
		else
			tv.setBackgroundColor(Color.WHITE);
		return tv;
	}

	/**
	 * Adds one holding with the given symbol, share count and buy amount; BigDecimal.ZERO fills
	 * the manager's two other amount arguments.
	 */
	protected void addShare(String symbol, BigInteger noOfShare, BigDecimal buyAmount) {
		SingletonDataSourceMgr.getInstance().createDbInstance(this);
		SingletonDataSourceMgr.getInstance().open();
		SingletonDataSourceMgr.getInstance().addShare(symbol, noOfShare, BigDecimal.ZERO, buyAmount, BigDecimal.ZERO);
		SingletonDataSourceMgr.getInstance().open();
	}

	/**
	 * Returns the rows in whatever order readAllShares gives; onCreate numbers them in that order.
	 */
	protected ArrayList<PortfolioRow> getAllShares() {
		SingletonDataSourceMgr.getInstance().createDbInstance(this);
		SingletonDataSourceMgr.getInstance().open();
		ArrayList<PortfolioRow> rows = SingletonDataSourceMgr.getInstance().readAllShares();
		SingletonDataSourceMgr.getInstance().open();
		return rows;
	}

	protected void deleteShare(int portId) {
		SingletonDataSourceMgr.getInstance().createDbInstance(this);
		SingletonDataSourceMgr.getInstance().open();
		SingletonDataSourceMgr.getInstance().deleteShare(portId);
		SingletonDataSourceMgr.getInstance().open();
	}

	/**
	 * The edit handler uses the result right away through getSymbol and its other getters, so it
	 * expects a row for every portId that is shown in the table.
	 */
	protected PortfolioRow readShare(int portId) {
		SingletonDataSourceMgr.getInstance().createDbInstance(this);
		SingletonDataSourceMgr.getInstance().open();
		PortfolioRow row = SingletonDataSourceMgr.getInstance().readShare(portId);
		SingletonDataSourceMgr.getInstance().open();
		return row;
	}

	/**
	 * Returns the long given by the manager's updateShare; the OK handler in this file does not
	 * use it.
	 */
	public long updateShare(int portId, BigInteger noOfShare, BigDecimal buyAmount) {
		SingletonDataSourceMgr.getInstance().createDbInstance(this);
		SingletonDataSourceMgr.getInstance().open();
		long updateId = SingletonDataSourceMgr.getInstance().updateShare(portId, noOfShare, buyAmount);
		SingletonDataSourceMgr.getInstance().open();
		return updateId;
	}

	/**
	 * Computes a row's profit or loss from its stored strings for current price, share count and
	 * buy amount, sets the cell's text colour as a side effect, and returns the formatted value.
	 */
	protected String getProfitLoss(PortfolioRow row, TextView tv) {

		BigDecimal curPrice = new BigDecimal(row.getCurPrice());
		BigDecimal noOfShare = new BigDecimal(row.getNoOfShare());
		BigDecimal buyAmount = new BigDecimal(row.getBuyAmount());

		// without a positive current price the profit/loss is shown as zero
		BigDecimal pl = BigDecimal.ZERO;
		// BigDecimal.compareTo returns exactly 1 when greater and ignores scale, so only a
		// strictly positive price reaches the calculation; for example a price of "0" or "0.00"
		// leaves pl at zero.
		if (curPrice.compareTo(new BigDecimal("0.0")) == 1) {
			pl = PSEPortfolioUtil.getProfitLoss(curPrice, noOfShare, buyAmount);
		}
		// Zero counts as non-negative, so a holding with no positive price is shown as a formatted
		// zero in blue; only a negative result turns the text red.
		if (pl.signum() == -1)
			tv.setTextColor(Color.RED);
		else
			tv.setTextColor(Color.BLUE);
		return PSEPortfolioUtil.formatNumber(pl);
	}
}
