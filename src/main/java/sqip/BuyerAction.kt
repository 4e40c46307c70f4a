package sqip

/**
 * The action the buyer is verified for: storing the card or charging it.
 */
sealed class BuyerAction {
  class Store : BuyerAction()

  data class Charge(val money: Money) : BuyerAction()
}
