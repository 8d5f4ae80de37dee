/*
 * Plain holder for one TCP connect attempt: whether it connected and its duration.
 */
package com.lannoto.socket;

public class ProbeModels {
    public static class ProbeSample {
        public boolean reachable = false;
        public long time = 0;
    }
}
