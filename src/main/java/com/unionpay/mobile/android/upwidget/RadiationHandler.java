/*
 * Runs the UPRadiationView animation loop. Each message 0 advances the rings and redraws the view.
 */
package com.unionpay.mobile.android.upwidget;

import android.os.Handler;
import android.os.Message;

final class RadiationHandler extends Handler{
    final UPRadiationView view;

    RadiationHandler(UPRadiationView radiationview){
        view = radiationview;
    }

    @Override
    public final void handleMessage(Message message){
        super.handleMessage(message);
        switch(message.what){
        case 0:
            UPRadiationView.updateRings(view);
            view.invalidate();
            // The next frame is posted 50 ms later only while rings remain. Once the list is null
            // or empty, the loop stops until message 0 is sent again.
            if(view.rings != null && view.rings.size() > 0){
                view.handler.sendEmptyMessageDelayed(0, 50L);
            }else{
                return;
            }
            break;
        }
    }
}
