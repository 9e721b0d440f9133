/*
 * Routes the player library's log calls to ShopeeXLog, mapping each level from v to e onto the
 * matching verbose-to-error method. flush does nothing, whatever sync is.
 */
package com.dalveren.liveplayersdk.w;

import com.velviria.player.log.MMCLogInterface;
import com.dalveren.shopeexlog.config.ShopeeXLog;

public class LogAdapter implements MMCLogInterface {

    @Override
    public void flush(boolean sync) {
        //ignore it
    }

    @Override
    public void v(String tag, String msg) {
        ShopeeXLog.verbose(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        ShopeeXLog.debug(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        ShopeeXLog.info(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        ShopeeXLog.warn(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        ShopeeXLog.error(tag, msg);
    }
}
