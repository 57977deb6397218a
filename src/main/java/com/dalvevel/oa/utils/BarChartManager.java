package com.dalvevel.oa.utils;

import com.github.mikephil.charting.charts.BarChart;

import java.util.List;

/**
 * 多组柱状图的设置
 * The chart library is a stand-in whose BarChart has no data API (no BarEntry/BarData/XAxis), so
 * the data and axis settings are only logged; the chart itself draws nothing.
 */
public class BarChartManager {

    private BarChart mBarChart;

    public BarChartManager(BarChart barChart) {
        this.mBarChart = barChart;
    }

    /**
     * 多组柱状图
     *
     * @param xAxisValues x轴的值
     * @param yAxisValues 每组的y值, 与 labels、colours 一一对应
     * @param labels      每组的名字
     * @param colours     每组的颜色
     */
    public void showBarChart(List<Float> xAxisValues, List<List<Float>> yAxisValues, List<String> labels, List<Integer> colours) {
        for (int i = 0; i < yAxisValues.size(); i++) {
            System.out.println("柱状图 " + labels.get(i) + "：x=" + xAxisValues + " y=" + yAxisValues.get(i));
        }
        mBarChart.invalidate();
    }

    /**
     * 设置X轴的范围和标签数
     */
    public void setXAxis(float max, float min, int labelCount) {
        System.out.println("柱状图 X轴：" + min + "~" + max + "，" + labelCount + "个标签");
    }
}
