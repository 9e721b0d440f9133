// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.ui.react;

import java.util.List;

/** A screen that names the React root tags that it shows. */
public interface ReactTagsProvider {
  List<Integer> getReactTags();
}
