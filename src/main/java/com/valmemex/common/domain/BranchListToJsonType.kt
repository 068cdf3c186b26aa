/*
 * Gson type token for ArrayList<Branch>, used by Converters.toJson when writing.
 */
package com.valmemex.common.domain

import com.google.gson.reflect.TypeToken
import com.valmemex.common.domain.model.establishment.Branch

class BranchListToJsonType: TypeToken<ArrayList<Branch>>()
