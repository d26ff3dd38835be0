/*
 * Stand-in for Google Analytics' StandardExceptionParser: describes an exception by its root
 * cause's class, the first stack frame in one of the given packages (or the first frame) and the
 * thread name.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandardExceptionParser {

    private final List<String> packages = new ArrayList<>();

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
        if (context != null) {
            packages.add(context.getPackageName());
        }
        if (additionalPackages != null) {
            packages.addAll(additionalPackages);
        }
    }

    public String getDescription(String threadName, Throwable t) {
        Throwable cause = t;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        StackTraceElement frame = null;
        for (StackTraceElement element : cause.getStackTrace()) {
            for (String p : packages) {
                if (element.getClassName().startsWith(p)) {
                    frame = element;
                    break;
                }
            }
            if (frame != null) {
                break;
            }
        }
        if (frame == null && cause.getStackTrace().length > 0) {
            frame = cause.getStackTrace()[0];
        }
        StringBuilder sb = new StringBuilder(cause.getClass().getSimpleName());
        if (frame != null) {
            // This stub writes the frame's full class name, while Google Analytics writes only the
            // part after the last dot.
            sb.append(" (@").append(frame.getClassName()).append(':').append(frame.getMethodName())
                    .append(':').append(frame.getLineNumber()).append(')');
        }
        if (threadName != null) {
            sb.append(" {").append(threadName).append('}');
        }
        return sb.toString();
    }
}
