// Stand-in for the outside ad SDK's second report-context name: the report package's one.
package com.qq.e.comm.plugin.stat;

public class AdReportContext extends com.qq.e.comm.plugin.report.AdReportContext {
}
