/*
 * Parses compiled template binaries that start with an "ALIVV" header, accepting only format
 * version 1.0. The header's section offsets route the reader to UI code, strings and expressions,
 * and each section is handed to its own sub-loader. The expression loader is not created here:
 * setExprCodeManager must supply it before loading, or that section is skipped. A per-key map of
 * lock objects is kept next to the loaders.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.loader;

import com.dalveren.leego.render.common.DREVVException;
import com.dalveren.leego.render.common.aot.tpl.LockFactory;
import com.dalveren.leego.renderv2.vaf.framework.util.SafeMap;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

public class BinaryLoader {

    private static final String TAG = "VV-BinaryLoader";
    private final StringLoader mStringLoader;
    private final UiCodeLoader mUiCodeLoader;
    private final SafeMap<String, Object> mLocks;
    private ExprCodeLoader mExprCodeLoader;

    public BinaryLoader() {
        mStringLoader = new StringLoader();
        mUiCodeLoader = new UiCodeLoader();
        mLocks = new SafeMap<>();
    }

    /**
     * Reads the whole file in one read of available() bytes. It returns null after reporting code
     * 80004 when the file is missing or the read fails. An empty file is also reported, but its
     * zero-length array is still returned.
     */
    public static byte[] loadBinFromFile(String filePath) {
        byte[] b;
        FileInputStream d = null;
        try {
            d = new FileInputStream(filePath);
            int len = d.available();
            b = new byte[len];
            d.read(b);
            if (len == 0) {
                DRERenderSDK.INSTANCE.reportException(new DREVVException(80004, filePath + "available length is 0"));
            }
            d.close();
            return b;
        } catch (FileNotFoundException e) {
            DRERenderSDK.INSTANCE.reportException(new DREVVException(80004, filePath + " not found " + e.getMessage()));
        } catch (IOException e) {
            DRERenderSDK.INSTANCE.reportException(new DREVVException(80004, filePath + " not found " + e.getMessage()));
        } finally {
            // Runs after the explicit close as well, so the stream is released even when read
            // throws; a second close error is ignored.
            closeQuietly(d);
        }
        return null;
    }

    private static void closeQuietly(FileInputStream d) {
        if (d != null) {
            try {
                d.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Releases the string and UI code loaders only; the expression loader and mLocks are left as
     * they are.
     */
    public void destroy() {
        mStringLoader.destroy();
        mUiCodeLoader.destroy();
        mUiCodeLoader.clear();
    }

    public int loadFromBuffer(byte[] data) {
        return loadFromBuffer(data, false);
    }

    /**
     * Unlike loadBinFromFile, file errors are swallowed without a report and yield -1.
     */
    public int loadFromFile(String filePath) {
        int ret = -1;
        FileInputStream d = null;
        try {
            d = new FileInputStream(filePath);
            int len = d.available();
            byte[] b = new byte[len];
            d.read(b);
            ret = loadFromBuffer(b);
            d.close();
        } catch (FileNotFoundException e) {
            e.toString();
        } catch (IOException e) {
            e.toString();
        } finally {
            closeQuietly(d);
        }
        return ret;
    }

    public int loadFromBuffer(byte[] data, boolean isOverwrite) {
        // Buffers of 27 bytes or fewer return -1 before any parsing.
        if (null == data || data.length <= 27) {
            return -1;
        }
        boolean result = false;
        short codeVer = -1;
        int pos = 0;

        // header starts with the "ALIVV" magic
        byte[] tmpIds = Arrays.copyOfRange(data, pos, pos + 5);
        pos += 5;
        if (!Arrays.equals("ALIVV".getBytes(), tmpIds)) {
            // codeVer is still -1 here, so a bad magic returns -1.
            return codeVer;
        }

        CodeReader cr = new CodeReader();
        cr.setCode(data);
        cr.seekBy(pos);

        short major = cr.readShort();
        short minor = cr.readShort();
        short patch = cr.readShort();
        // The patch version is set on the reader before the major/minor checks, and it is passed
        // to the UI loader later.
        cr.setPatchVersion(patch);

        // only format version 1.0 is supported
        if (1 != major) {
            return codeVer;
        }

        if (0 != minor) {
            return codeVer;
        }

        // Each section offset is an int followed by four bytes that are skipped.
        int uiCodeOffset = cr.readInt();
        cr.seekBy(4);

        int stringsOffset = cr.readInt();
        cr.seekBy(4);

        int expressOffset = cr.readInt();
        cr.seekBy(4);

        // native function section offset, not used
        cr.readInt();
        cr.seekBy(4);

        codeVer = cr.readShort();
        short datalen = cr.readShort();

        int[] dataPtr = null;
        if (datalen > 0) {
            dataPtr = new int[datalen];
            for (int i = 0; i < datalen; i++) {
                dataPtr[i] = cr.readShort();
            }
        }

        // If the reader cannot move to the UI code offset, nothing is loaded and -1 is returned.
        if (cr.seek(uiCodeOffset)) {

            if (!isOverwrite) {
                mUiCodeLoader.loadFromBuffer(cr, codeVer, patch);
            } else {
                // The overwrite flag only chooses forceLoadFromBuffer instead of loadFromBuffer
                // for the UI section.
                mUiCodeLoader.forceLoadFromBuffer(cr, codeVer, patch);
            }

            cr.seek(stringsOffset);
            // Strings load only if the seek lands exactly on stringsOffset.
            if (cr.getPos() == stringsOffset && (null != mStringLoader)) {
                result = mStringLoader.loadFromBuffer(cr, codeVer);
            }

            // There is no seek here: the string section must end exactly at expressOffset. When
            // both sections load, result holds the expression loader's outcome.
            if (cr.getPos() == expressOffset && null != mExprCodeLoader) {
                result = mExprCodeLoader.loadFromBuffer(cr, codeVer);
            }

            // Success returns the template's code version from the header; any failed step returns
            // -1.
            if (result) {
                return codeVer;
            }
        }
        return -1;
    }

    public Object getLock(String key) {
        // Returns the object stored in mLocks for key, created through LockFactory when none
        // exists yet.
        return mLocks.safeGetOrCreate(key, LockFactory.INSTANCE);
    }

    public StringLoader getStringLoader() {
        return mStringLoader;
    }

    public UiCodeLoader getUiCodeManager() {
        return mUiCodeLoader;
    }

    public void setExprCodeManager(ExprCodeLoader expressLoader) {
        this.mExprCodeLoader = expressLoader;
    }

}
