/*
 * Frees a direct ByteBuffer's native memory at once through the runtime's internal cleaner, which
 * it finds by reflection. The static block resolves sun.nio.ch.DirectBuffer.cleaner() and
 * sun.misc.Cleaner.clean() once, at class load. releaseDirectByteBuffer then calls
 * cleaner().clean() on buffers that implement DirectBuffer. When a lookup fails, the error is
 * logged and releasing has no effect.
 */
package com.dalnelin.geopulse.audience.set.manager;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Attempts to forcibly unmap any direct byte buffers.
 */
class ByteBufferCleaner {
    private static final Logger logger = LoggerFactory.getLogger(ByteBufferCleaner.class);

    private static final Class<? extends ByteBuffer> SUN_DIRECT_BUFFER = (Class<? extends ByteBuffer>) lookupClassQuietly("sun.nio.ch.DirectBuffer");
    private static final Method SUN_BUFFER_CLEANER;
    private static final Method SUN_CLEANER_CLEAN;

    static {
        Method tmpSunBufferCleaner = null;
        Method tmpSunCleanerClean = null;

        try {
            if (SUN_DIRECT_BUFFER != null) {
                tmpSunBufferCleaner = SUN_DIRECT_BUFFER.getMethod("cleaner");
                Class sunClazz = lookupClassQuietly("sun.misc.Cleaner");
                // If sun.misc.Cleaner cannot be loaded, sunClazz is null; the exception from
                // getMethod is caught below and SUN_CLEANER_CLEAN stays null.
                tmpSunCleanerClean = sunClazz.getMethod("clean");
            }
        } catch (Throwable t) {
            logger.error("Sun direct buffer cleaner cannot be found", t);
        }

        SUN_BUFFER_CLEANER = tmpSunBufferCleaner;
        SUN_CLEANER_CLEAN = tmpSunCleanerClean;
    }

    static void releaseDirectByteBuffer(ByteBuffer buff) {
        // Heap buffers are left alone, and so is every buffer when the DirectBuffer class was not
        // found.
        if (SUN_DIRECT_BUFFER != null && SUN_DIRECT_BUFFER.isAssignableFrom(buff.getClass())) {
            try {
                Object sunCleaner = SUN_BUFFER_CLEANER.invoke(buff);
                SUN_CLEANER_CLEAN.invoke(sunCleaner);
            } catch (Throwable t) {
                // Failures, including a missing clean method, are logged only at trace level and
                // the buffer is left as it is.
                logger.trace("Exception occurred attempting to clean up Sun specific DirectByteBuffer.", t);
            }
        }
    }

    // Returns null instead of throwing when the class can't be loaded.
    private static Class<?> lookupClassQuietly(String clazzName) {
        try {
            return ByteBufferCleaner.class.getClassLoader().loadClass(clazzName);
        } catch (Throwable t) {
            logger.error("Did not find requested class: " + clazzName, t);
        }

        return null;
    }
}
