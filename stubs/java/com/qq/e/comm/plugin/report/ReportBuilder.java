// Stand-in for the outside ad SDK's report builder: one event with duration, result, context and parameters.
package com.qq.e.comm.plugin.report;

public class ReportBuilder {

    final int eventId;
    long duration;
    int result;
    AdReportContext context;
    ReportParams params;

    public ReportBuilder(int eventId) {
        this.eventId = eventId;
    }

    public ReportBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ReportBuilder setResult(int result) {
        this.result = result;
        return this;
    }

    public void setContext(AdReportContext context) {
        this.context = context;
    }

    public void setParams(ReportParams params) {
        this.params = params;
    }
}
