package dl

import parser.combinator.ChoiceParser
import parser.combinator.Parser

/** A parser that takes [first]'s result and falls back to [second] where [first] rejects it. */
fun choice(first: Parser, second: Parser): ChoiceParser = ChoiceParser(first, second)
