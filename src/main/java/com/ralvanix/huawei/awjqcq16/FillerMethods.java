/*
 * Collects stand-alone helpers that share no fields and never call one another. The static methods
 * print "Hello" to standard output and ignore their array argument. The instance methods do one of
 * four things: return a Date for the current clock time, throw a RuntimeException wrapping a
 * checked Exception, compare repeated clock readings and print the outcome, or count through an
 * empty loop.
 */
package com.ralvanix.huawei.awjqcq16;

import java.util.Date;

public class FillerMethods {
    public static void printGreeting(String[] unused) {
        System.out.println("Hello");
    }

    /**
     * The checked Exception is caught at once and rethrown inside a RuntimeException, so no throws
     * clause is needed; every call ends by throwing, with the cause's message "Failed".
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    public static void printHiAgain(String[] unused) {
        System.out.println("Hello");
    }

    /**
     * A new Date captures the system clock at construction with millisecond precision, so two
     * quick calls may return equal values.
     */
    Date createDate() {
        return new Date();
    }

    Date createTimestamp() {
        return new Date();
    }

    public static void printWelcome(String[] unused) {
        System.out.println("Hello");
    }

    public static void printHi(String[] unused) {
        System.out.println("Hello");
    }

    public static void printHey(String[] unused) {
        System.out.println("Hello");
    }

    public static void printGreetingAgain(String[] unused) {
        System.out.println("Hello");
    }

    void throwWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception problem) {
            throw new RuntimeException(problem);
        }
    }

    /**
     * Each comparison makes its own clock read, so the branches do not test one value. With t0 =
     * 1000, a second read of 1000 fails the first test, and a third read of 1001 fails the
     * equality test, so it prints the forward message.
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

    public static void printSalutationAgain(String[] unused) {
        System.out.println("Hello");
    }

    Date createMoment() {
        return new Date();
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

    void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception issue) {
            throw new RuntimeException(issue);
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

    void throwWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception fault) {
            throw new RuntimeException(fault);
        }
    }

    /**
     * The counter runs from 0 to 9, ten passes, and the body has no effect, so nothing is returned
     * or changed.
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
