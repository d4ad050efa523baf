/*
 * Runs a repeating timer on a Handler that refreshes watchlist prices in a background task and
 * broadcasts the latest list under BROADCAST_ACTION. onStart arms the timer. The runnable
 * broadcasts and then reschedules itself with the delay from TimerSingleton, and onDestroy removes
 * it. Rows come from the watchlist table through DataSourceMgr, and each symbol is looked up with
 * PSEInfo. The results land in the shared volatile field wlArr, which the broadcast reads.
 */
package com.rm.android.util.watchlist;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.rm.android.activity.aimara.db.DataSourceMgr;
import com.rm.android.activity.aimara.db.table.def.WatchListRow;
import com.rm.android.pse.PSEInfo;

import java.util.ArrayList;

public class PseBroadcastSvc extends Service {
    private Context				ctx;
    public static final String	BROADCAST_ACTION	= "com.rm.android.util.watchlist.displayevent";
    private static final String	TAG					= "BroadcastService";
    private final Handler		handler				= new Handler();
    private Intent				intent;
    /**
     * Volatile because the background task writes it while the main thread reads it when
     * broadcasting; it is null until a refresh finds rows.
     */
    private volatile ArrayList<WatchlistPseValue>		wlArr;

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = this;
        intent = new Intent(BROADCAST_ACTION);
    }

    public void onStart(Intent intent, int startId) {
        // Cancelling first means a repeated start restarts the one loop instead of adding a second
        // one.
        handler.removeCallbacks(sendUpdatesToUI);
        handler.postDelayed(sendUpdatesToUI, 1000); // 1 second
    }

    private Runnable	sendUpdatesToUI	= new Runnable() {
											public void run() {
												broadcastWatchlist();
												// Rescheduling from inside run keeps the loop going;
												// the delay is read again on every pass, so a
												// changed timer value applies from the next tick.
												handler.postDelayed(this,
														TimerSingleton.getInstance().getTimer());
											}
										};

    private void broadcastWatchlist() {
        Log.d(TAG, "entered broadcastWatchlist");
        // execute returns at once, so the broadcast below may send the list from an earlier
        // refresh, or null if no refresh has finished yet.
        new RefreshPSEData().execute();
        intent.putExtra("wlarray", new DataWrapper(wlArr));
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sendUpdatesToUI);
        super.onDestroy();
    }

    protected void updatePseValue() {
        ArrayList<WatchListRow> wlRow = getWatchList();
        if (wlRow.size() > 0) {
        	wlArr = new ArrayList<WatchlistPseValue>();
        }
        for (WatchListRow row : wlRow) {
            PSEInfo info = new PSEInfo(row.getSymbol());
            WatchlistPseValue wlPseVal = new WatchlistPseValue();

            wlPseVal.setSymbol(row.getSymbol());
            wlPseVal.setCurPrc(info.getHeaderLastTradePrice().toString());
            wlArr.add(wlPseVal);
        }
    }

    protected ArrayList<WatchListRow> getWatchList() {
        // A fresh DataSourceMgr is opened and closed on each call, so every refresh reads the
        // table again.
        DataSourceMgr dsMgr = new DataSourceMgr(this);
        dsMgr.open();
        ArrayList<WatchListRow> rows = dsMgr.readAllWatchlist();
        dsMgr.close();
        return rows;
    }

    private class RefreshPSEData extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... params) {
            ArrayList<WatchListRow> wlRow = getWatchList();
            // wlArr is replaced only when rows exist; an empty watchlist leaves its previous
            // value, which is null before any refresh. The new list is filled first and then
            // replaces wlArr whole, so a broadcast never sends a list that is still being filled.
            ArrayList<WatchlistPseValue> filledArr = wlArr;
            if (wlRow.size() > 0) {
                filledArr = new ArrayList<WatchlistPseValue>();
            }
            for (WatchListRow row : wlRow) {
                PSEInfo info = new PSEInfo(row.getSymbol());
                WatchlistPseValue wlPseVal = new WatchlistPseValue();

                wlPseVal.setSymbol(row.getSymbol());
                wlPseVal.setCurPrc(info.getHeaderLastTradePrice().toString());
                wlPseVal.setPrcChg(info.getHeaderChangeClose().toString());
                wlPseVal.setVolTraded(info.getHeaderTotalVolume());
                filledArr.add(wlPseVal);
            }
            wlArr = filledArr;
            return null;
        }

        protected void onPostExecute(Void result) {
        }
    }
}
