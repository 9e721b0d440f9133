/* Stand-in for the maker's media player SDK (README.md, "Stand-ins"): the log sink that the player writes its logs to, by level. */
package com.velviria.player.log;

public interface MMCLogInterface {
    void flush(boolean sync);

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
