/*
 * Calls KPOOIDViewer.doGet against an in-memory H2 database that is seeded through the connection
 * URL. The test checks the body and the Content-Disposition header for stored rows. It also checks
 * that an absent id gives a 404 and that a non-numeric id throws NumberFormatException.
 */
package nl.zenvaro;

import static org.junit.Assert.*;

import nl.zenvaro.util.ConfigurationProperties;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class KPOOIDViewerTest {

	private MockHttpServletRequest iRequest = new MockHttpServletRequest();

	/**
	 * Reuses the shared request, so each call only replaces doc_id. A fresh response for each call
	 * keeps bodies and statuses apart.
	 */
	private MockHttpServletResponse get(String docId) throws Exception {
		MockHttpServletResponse lResponse = new MockHttpServletResponse();
		iRequest.setParameter("doc_id", docId);
		new KPOOIDViewer().doGet(iRequest, lResponse);
		return lResponse;
	}

	/**
	 * Sets kpooid.url in the shared configuration before any request is made, because ObjectPool
	 * reads its URL only when the pool is first created.
	 */
	@Test
	public void sendsStoredDocuments() throws Exception {
		// INIT runs on each new connection and fails once the table exists: a connection kept from the pool fails the next request
		ConfigurationProperties.get().setProperty("kpooid.url", "jdbc:h2:mem:kpooid;INIT=RUNSCRIPT FROM 'classpath:/schema.sql'\\;"
				+ "INSERT INTO document VALUES (1, 'aGVs\nbG8=', 'text/plain', 'a.txt'), (2, 'UE5H', 'image/png', 'b.png')");
		MockHttpServletResponse lResponse = get("1");
		assertEquals("hello", lResponse.getContentAsString());
		assertEquals("attachment; filename=\"a.txt\"", lResponse.getHeader("Content-Disposition"));
		// No row has id 3, so the viewer must answer with status 404.
		assertEquals(404, get("3").getStatus());
		assertThrows(NumberFormatException.class, () -> get("x"));
		// Unlike the text row, the image/png row must get no Content-Disposition header.
		lResponse = get("2");
		assertEquals("PNG", lResponse.getContentAsString());
		assertNull(lResponse.getHeader("Content-Disposition"));
	}
}
