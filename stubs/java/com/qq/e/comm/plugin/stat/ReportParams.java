// Stand-in for the outside ad SDK's second report-parameters name: the report package's one.
package com.qq.e.comm.plugin.stat;

public class ReportParams extends com.qq.e.comm.plugin.report.ReportParams {
}
