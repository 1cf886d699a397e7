/*
 * Parses identity JSON into IdentityModelResponse with Moshi, maps it with toRegisteredUser, and
 * checks both the RegisteredUser fields and the CardDisplayMapper values derived from them.
 */
package mapping

import app.auth2.MembershipState
import app.membership.CardStatus
import com.squareup.moshi.Moshi
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import membercard.CardDisplayMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RegisteredUserMappingTest {
    private val adapter = Moshi.Builder().build().adapter(IdentityModelResponse::class.java)

    @Test
    fun identityDocumentGivesTheMemberCard() {
        val identity = adapter.fromJson(
            """{"ID":"u1","MglNo":"123","LoginName":"anna","Roles":["member"],"UserData":{"Vorname":"Anna",""" +
                """"Nachname":"Berg","Firma":"Acme","Beguenstigter":"Carl","Mitgliedschaft":{"Beginn":"2001-01-01",""" +
                """"Vertragsende":"2030-12-31","Clubkarte":{"Art":2}}}}""",
        )
        // Going by these assertions, a Clubkarte Art of 2 becomes GREEN_CARD, and userName shows
        // the Beguenstigter rather than the Vorname and Nachname pair that makes up fullName.
        val user = toRegisteredUser(identity)!!

        assertEquals("u1", user.userId)
        assertEquals("Anna Berg", user.fullName)
        assertEquals(MembershipState.MEMBER, user.userType)
        assertEquals(CardStatus.GREEN_CARD, user.cardStatus)
        assertEquals("Carl", CardDisplayMapper.userName(user))
        assertEquals("2001-01-01", CardDisplayMapper.memberSince(user))
        assertEquals(true, CardDisplayMapper.hasValidCard(user))
        assertEquals("arrow_03_gold.json", CardDisplayMapper.arrowAnimation(user.cardStatus))
    }

    @Test
    fun withoutCardOrIdentityThereIsNoValidCard() {
        // A document with an ID but no Mitgliedschaft still gives a user, with UNKNOWN card
        // status, NOT_MEMBER type and an empty display name.
        val user = toRegisteredUser(adapter.fromJson("""{"ID":"u2","UserData":{"Vorname":"Bo"}}"""))!!

        assertEquals(CardStatus.UNKNOWN, user.cardStatus)
        assertEquals(MembershipState.NOT_MEMBER, user.userType)
        assertEquals(false, CardDisplayMapper.hasValidCard(user))
        assertEquals("", CardDisplayMapper.userName(user))
        // A document without an ID maps to null instead of a user.
        assertNull(toRegisteredUser(adapter.fromJson("""{"LoginName":"x"}""")))
    }
}
