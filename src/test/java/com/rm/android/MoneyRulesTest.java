/*
 * Checks the fee, profit/loss and totals arithmetic on plain BigDecimal values and PortfolioRow
 * objects, with no Android runtime.
 */
package com.rm.android;

import static org.junit.Assert.assertEquals;

import com.rm.android.activity.aimara.db.table.def.PortfolioRow;
import com.rm.android.activity.aimara.util.CurrentEquity;
import com.rm.android.activity.aimara.util.PSEPortfolioUtil;
import com.rm.android.activity.aimara.util.ProfitLoss;
import com.rm.android.activity.aimara.util.TotalEquity;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

public class MoneyRulesTest {

	private static BigDecimal bd(String s) {
		return new BigDecimal(s);
	}

	private static void assertAmount(String expected, BigDecimal actual) {
		// compareTo ignores scale, so "80.00" matches 80.0. The message shows both values when
		// they differ.
		assertEquals(expected + " <> " + actual, 0, bd(expected).compareTo(actual));
	}

	private static PortfolioRow row(String shares, String price, String buyAmount) {
		PortfolioRow row = new PortfolioRow();
		row.setNoOfShare(shares);
		row.setCurPrice(price);
		row.setBuyAmount(buyAmount);
		return row;
	}

	@Test
	public void saleFeesApplyWithTwentyPesoMinimum() {
		// 10,000 gross: 25 commission, 3 VAT, 0.50 PSE, 1 SCCP, 50 sales tax.
		assertAmount("9920.50", PSEPortfolioUtil.getSellAmount(bd("10.00"), bd("1000")));
		// 9,920.50 sale amount − 9,000 cost.
		assertAmount("920.50", PSEPortfolioUtil.getProfitLoss(bd("10.00"), bd("1000"), bd("9000")));
		assertAmount("920.50", ProfitLoss.computeProfitLoss(bd("10.00"), bd("1000"), bd("9000")));
		// 100 gross: fees of 0.795 are raised to 20.00.
		assertAmount("80.00", PSEPortfolioUtil.getSellAmount(bd("1.00"), bd("100")));
		// 80.00 − 100 cost.
		assertAmount("-20.00", ProfitLoss.computeProfitLoss(bd("1.00"), bd("100"), bd("100")));
	}

	@Test
	public void nonPositivePriceGivesNoSaleAndNoProfitLoss() {
		assertAmount("0", PSEPortfolioUtil.getSellAmount(bd("0.00"), bd("100")));
		// A price of −1 gives 0, not a loss of the 500 cost.
		assertAmount("0", ProfitLoss.computeProfitLoss(bd("-1"), bd("100"), bd("500")));
		// The util's own profit/loss has no price check: fees and cost count in full.
		assertAmount("-520", PSEPortfolioUtil.getProfitLoss(bd("0"), bd("100"), bd("500")));
	}

	@Test
	public void portfolioTotalsAndPesoFormatting() {
		ArrayList<PortfolioRow> rows = new ArrayList<PortfolioRow>(Arrays.asList(
				row("1000", "10.00", "9000"), row("100", "0", "500")));
		// The zero-priced row adds nothing, leaving 1,000 × 10.00 less 79.50 of fees.
		assertAmount("9920.50", CurrentEquity.getCurrentEquity(rows));
		// Both buy amounts count: 9,000 + 500.
		assertAmount("9500", TotalEquity.getTotalEquity(rows));
		// 9,920.50 − 9,000: the zero-priced row's 500 cost is left out, unlike the 9,500 total
		// above.
		assertAmount("920.50", ProfitLoss.getProfitLoss(rows));
		// A String or a BigDecimal gives the peso sign, a thousands comma and two decimals.
		assertEquals("\u20B11,234.50", PSEPortfolioUtil.formatNumber("1234.5"));
		assertEquals("\u20B19,920.50", PSEPortfolioUtil.formatNumber(bd("9920.5")));
	}
}
