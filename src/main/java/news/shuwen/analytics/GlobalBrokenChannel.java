/*
 * Cross-wires the sink and report paths so that each falls back on the other. A sink-failure
 * broadcast sends the failed event's JSON, if present, plus a CHANNEL_BROKEN event straight to the
 * report side's emergency path. A report I/O-error broadcast sinks a CHANNEL_BROKEN event. Nothing
 * happens until registerReceivers is called, and it returns this for chaining.
 */
package news.shuwen.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import news.shuwen.analytics.report.ReportFacade;
import news.shuwen.analytics.report.ReportNotifies;
import news.shuwen.analytics.sink.SinkFacade;
import news.shuwen.analytics.sink.SinkNotifies;

import org.json.JSONObject;

class GlobalBrokenChannel {

    private final ReportFacade reportFacade;
    private final SinkFacade sinkFacade;

    GlobalBrokenChannel(@NonNull ReportFacade reportFacade, @NonNull SinkFacade sinkFacade) {
        this.reportFacade = reportFacade;
        this.sinkFacade = sinkFacade;
    }

    GlobalBrokenChannel registerReceivers(Context ctx) {
        SinkNotifies.registerFailureReceiver(ctx, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String str = SinkNotifies.ParamParser.getEventJson(intent);
                if (str != null) {
                    // Passes the application context rather than the receiver's context to the
                    // emergency report.
                    reportFacade.reportEmergency(c.getApplicationContext(), str);
                }
                // Events.toJson returns null on JSONException, hence the null check.
                JSONObject jsonObject = Events.toJson(Events.newEventOfType(Constants.EventId.CHANNEL_BROKEN));
                if (jsonObject != null) {
                    reportFacade.reportEmergency(c.getApplicationContext(), jsonObject.toString());
                }
            }
        });
        ReportNotifies.registerIoErrorReceiver(ctx, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                sinkFacade.sink(Events.newEventOfType(Constants.EventId.CHANNEL_BROKEN));
            }
        });
        return this;
    }

}
