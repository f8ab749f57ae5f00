/*
 * Backs a set with one file read fully into a direct ByteBuffer and tests a device by passing the
 * buffer and the device's hash to a Clojure contains? function; on a hit its single SetData
 * becomes a match. The buffer is released in close, and metadata updates are refused, so the
 * manager never re-files this set.
 */
package com.dalnelin.geopulse.audience.set.manager;

import clojure.lang.IFn;
import clojure.lang.RT;

import com.dalnelin.geopulse.Matches;
import com.google.common.primitives.Ints;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.List;
import java.util.Map;

import outpost_commons.conf.SetData;

public class AudienceSetBuffer extends AudienceSet {
    private final static IFn.OLO IFN_CONTAINS = (IFn.OLO)RT.var("com.dalnelin.geopulse.audience.set.io", "contains?").getRawRoot();
    private final ByteBuffer buf;
    private final SetData setData;

    public AudienceSetBuffer (String setKey, List<SetData> setDatas, File setFile) throws IOException {
        super(setKey, setDatas);
        this.setData = setDatas.get(0);
        long size = setFile.length();
        // The file must be non-empty with a length divisible by 6; Ints.checkedCast then throws
        // for lengths past the int range, which one buffer cannot hold.
        if ((size <= 0L) || ((size % 6L) != 0L)) throw new IOException("invalid set file size: " + size + " file: " + setFile.getAbsolutePath() + " build-id: " + setData.build_id);
        try (ReadableByteChannel fc = new FileInputStream(setFile).getChannel()) {
            buf = ByteBuffer.allocateDirect(Ints.checkedCast(size));
            // A read may return fewer bytes than asked for, so it is repeated until the buffer is full.
            while (buf.hasRemaining() && fc.read(buf) != -1) ;
            // Sets the position back to 0, since the fill loop left it at the end.
            buf.rewind();
        }
    }

    @Override public boolean updateActiveMeta (Map<String, List<SetData>> setDatas) {
        return false;
    }

    @Override public void close() throws IOException { ByteBufferCleaner.releaseDirectByteBuffer(buf); }

    @Override
    public boolean test(AudienceManager.TestableDevice testableDevice, Matches result) {
      if ((boolean)IFN_CONTAINS.invokePrim(buf, testableDevice.getDeviceMurmur48()))
        return addSetDataToMatches(testableDevice, result, setData);
      return false;
    }
}
