/*
 * An Android Activity whose only lifecycle work is showing a fixed layout when it is created. The
 * other members copy the helper set from elsewhere in this package: Hello-printing static methods,
 * Date factories, methods that always throw a wrapped exception, clock-comparison printers and
 * empty counting loops. None of them reads or writes activity state. onCreate calls none of them.
 */
package com.ralvanix.huawei.awjqcq16;

import android.app.Activity;
import android.os.Bundle;

import com.calmenex.hfjrzfyj.R;

import java.util.Date;

public class PlaceholderActivity extends Activity {
    /**
     * Runs when the system creates the activity. The bundle is null on a first launch and holds
     * saved state after recreation; this method passes it on unread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the superclass onCreate to run before the layout is set; leaving out
        // this call makes the framework throw when the activity starts.
        super.onCreate(savedInstanceState);
        // The layout id comes from the app's R, not from a resource class in this package.
        setContentView(R.layout.junk_com_ralvanix_huawei_filler_activity_placeholder);
    }

    /**
     * Returns a new Date built from the current system time, independent of the activity
     * lifecycle.
     */
    Date createDate() {
        return new Date();
    }

    /**
     * Every call throws: the caught checked Exception becomes the cause of an unchecked
     * RuntimeException, which a caller on the main thread would see as a crash.
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    Date createTimestamp() {
        return new Date();
    }

    /**
     * Three separate clock reads decide the branch. If the wall clock is set back between reads,
     * the first test passes; if all reads land in the same millisecond, the second does.
     */
    void checkTimeMonotonic() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeStable() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    void checkTimeSteady() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Static and independent of any activity instance; it prints "Hello" and never reads the
     * array.
     */
    public static void printGreeting(String[] unused) {
        System.out.println("Hello");
    }

    public static void printSalutation(String[] unused) {
        System.out.println("Hello");
    }

    void throwWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception problem) {
            throw new RuntimeException(problem);
        }
    }

    void checkTimeFlow() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeRunning() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception issue) {
            throw new RuntimeException(issue);
        }
    }

    void throwWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception fault) {
            throw new RuntimeException(fault);
        }
    }

    void checkTimeAgain() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printGreetingAgain(String[] unused) {
        System.out.println("Hello");
    }

    public static void printHi(String[] unused) {
        System.out.println("Hello");
    }

    public static void printHey(String[] unused) {
        System.out.println("Hello");
    }

    /**
     * Ten empty passes with i from 0 to 9; nothing is produced.
     */
    void runEmptyLoop() {
        for (int i=0; i<10; i++) {
        }
    }

    void runEmptyLoopAgain() {
        for (int i=0; i<10; i++) {
        }
    }

    void runEmptyLoopOnce() {
        for (int i=0; i<10; i++) {
        }
    }

    void runEmptyLoopLast() {
        for (int i=0; i<10; i++) {
        }
    }
}
