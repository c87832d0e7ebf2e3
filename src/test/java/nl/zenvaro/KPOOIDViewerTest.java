package nl.zenvaro;

import static org.junit.Assert.*;

import java.sql.DriverManager;
import java.sql.Statement;

import nl.zenvaro.util.ConfigurationProperties;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class KPOOIDViewerTest {

	@Test
	public void sendsStoredDocuments() throws Exception {
		String lUrl = "jdbc:h2:mem:kpooid;DB_CLOSE_DELAY=-1";
		ConfigurationProperties.get().setProperty("kpooid.url", lUrl);
		Statement lStatement = DriverManager.getConnection(lUrl, ConfigurationProperties.get()).createStatement();
		lStatement.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
		lStatement.execute("INSERT INTO document VALUES (1, 'aGVs\nbG8=', 'text/plain', 'a.txt'), (2, 'UE5H', 'image/png', 'b.png')");
		MockHttpServletRequest lRequest = new MockHttpServletRequest();
		MockHttpServletResponse lResponse = new MockHttpServletResponse();
		lRequest.setParameter("doc_id", "1");
		new KPOOIDViewer().doGet(lRequest, lResponse);
		assertEquals("hello", lResponse.getContentAsString());
		assertEquals("attachment; filename=\"a.txt\"", lResponse.getHeader("Content-Disposition"));
		lResponse = new MockHttpServletResponse();
		lRequest.setParameter("doc_id", "2");
		new KPOOIDViewer().doGet(lRequest, lResponse);
		assertEquals("PNG", lResponse.getContentAsString());
		assertNull(lResponse.getHeader("Content-Disposition"));
	}
}
