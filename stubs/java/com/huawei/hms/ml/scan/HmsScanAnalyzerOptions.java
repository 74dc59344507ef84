// Stand-in for Huawei HMS Scan Kit's HmsScanAnalyzerOptions. The stand-in scan screen reads QR codes
// only, the one type the app asks for, so the options carry nothing.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    public static class Creator {

        public Creator setHmsScanTypes(int type) {
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
