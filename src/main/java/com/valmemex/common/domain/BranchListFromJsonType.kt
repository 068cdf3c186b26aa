/*
 * Gson type token capturing ArrayList<Branch>, used by Converters.fromJson when reading.
 */
package com.valmemex.common.domain

import com.google.gson.reflect.TypeToken
import com.valmemex.common.domain.model.establishment.Branch

class BranchListFromJsonType: TypeToken<ArrayList<Branch>>()
