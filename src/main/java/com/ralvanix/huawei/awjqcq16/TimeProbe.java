/*
 * A plain class with no fields and no constructor logic, holding the same kinds of helpers as the
 * rest of this package. Its members run independently and in any order: clock-comparison printers,
 * Date factories, static Hello printers, methods that always end by throwing a wrapped exception,
 * and empty counting loops.
 */
package com.ralvanix.huawei.awjqcq16;

import java.util.Date;

public class TimeProbe {

    /**
     * The baseline comes from the first read, and each test then reads the clock again. With t0 =
     * 500 and later reads 500 and 500, it prints the standing-still message; with 499 it prints
     * the time-travel message.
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

    /**
     * Prints "Hello" on its own line; the array is never touched, so passing null works.
     */
    public static void printGreeting(String[] unused) {
        System.out.println("Hello");
    }

    /**
     * Each call allocates a fresh Date holding the current time in milliseconds.
     */
    Date createDate() {
        return new Date();
    }

    public static void printSalutation(String[] unused) {
        System.out.println("Hello");
    }

    /**
     * Rethrows the caught checked Exception as a RuntimeException cause, so callers need no try
     * block but will always receive the unchecked exception.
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

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    /**
     * Behaves like the other Date factories here; the value comes from the clock at call time.
     */
    Date createStamp() {
        return new Date();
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

    void throwWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception problem) {
            throw new RuntimeException(problem);
        }
    }

    public static void printWelcome(String[] unused) {
        System.out.println("Hello");
    }

    public static void printHi(String[] unused) {
        System.out.println("Hello");
    }

    void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception issue) {
            throw new RuntimeException(issue);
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

    Date createMoment() {
        return new Date();
    }

    public static void printHey(String[] unused) {
        System.out.println("Hello");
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

    void throwWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception fault) {
            throw new RuntimeException(fault);
        }
    }

    void throwWrappedBreak() {
        try {
            throw new Exception("Failed");
        } catch (Exception break_) {
            throw new RuntimeException(break_);
        }
    }

    /**
     * Loops ten times, i from 0 to 9, doing nothing in the body.
     */
    void runEmptyLoop() {
        for (int i=0; i<10; i++) {
        }
    }

    void runEmptyLoopAgain() {
        for (int i=0; i<10; i++) {
        }
    }

    void runEmptyLoopLast() {
        for (int i=0; i<10; i++) {
        }
    }
}
