package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

public enum FlexDirection {
    Column,
    ColumnReverse,
    Row,
    RowReverse
}
