/* Stand-in for the maker's video engine (README.md, "Stand-ins"): an effect drawn on a piece; here it draws nothing. */
package com.dalveren.sz.videoengine.graphicprocess;

public abstract class GraphicProcess {
}
