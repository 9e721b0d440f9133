/* Stand-in for the maker's media effect engine (README.md, "Stand-ins"): an event of the camera's render pipeline, which the effect tool's contract only hands on. */
package com.dalveren.sz.mediaeffect.core.effect.renders.mmc;

public class SSZMMCRenderEvent {
}
