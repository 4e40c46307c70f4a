package sqip

/**
 * ISO 4217 currencies; [code] is the ISO code string.
 */
enum class Currency(val code: String) {
  USD("USD"),
  CAD("CAD"),
  EUR("EUR"),
  GBP("GBP"),
  JPY("JPY"),
  AUD("AUD")
}
