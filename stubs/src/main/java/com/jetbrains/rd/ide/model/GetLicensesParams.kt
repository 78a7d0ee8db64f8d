// Stand-in for the rd protocol model's GetLicensesParams (generated in the host): a request for the licences of a product.
package com.jetbrains.rd.ide.model

data class GetLicensesParams(val productCode: String)
