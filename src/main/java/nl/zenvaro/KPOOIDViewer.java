/*
 * Serves one stored document per GET request. It reads the pool name and SQL query from
 * configuration, borrows a JDBC connection, runs the query with the doc_id parameter, and
 * base64-decodes column one into the file bytes. Columns two and three give the mime type and file
 * name. With no matching row it answers 404; otherwise it writes the bytes, adding an attachment
 * header unless the type is shown inline.
 */
package nl.zenvaro;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Base64;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nl.zenvaro.util.ConfigurationProperties;
import nl.zenvaro.util.IOUtil;
import nl.zenvaro.util.Log4jUtil;
import nl.zenvaro.util.pool.JdbcConnectionPoolFactoryServletUtils;
import nl.zenvaro.util.pool.ObjectPool;

import org.apache.log4j.Logger;

@WebServlet("/")
public class KPOOIDViewer extends HttpServlet {

	private static final long serialVersionUID = 1L;
	public static final String SOURCECODE_VERSION = "$Revision: 1.18 $";
	
	
	private static Logger log4j = Log4jUtil.createLogger();

	protected ConfigurationProperties iConfigurationProperties = null;

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		iConfigurationProperties = ConfigurationProperties.get();
		ObjectPool lConnectionObjectPool = null;
		Connection lConnection = null;
		String lJdbcPoolName = iConfigurationProperties.get2(this,
				"JdbcPoolName");

		String lQuery = iConfigurationProperties.get2(this,"query");
		
		String lDocId = request.getParameter("doc_id");


		byte[] lFileBytes = null;
		String lMimetype = null;
		String lFilename = null;
		
		// mime types shown inline; anything else is sent as an attachment
		String[] lViewtypes = new String[]{"image/jpeg","image/png"};
		
	
		if (lJdbcPoolName != null) {
			if (log4j.isDebugEnabled())
				log4j.debug("Using JdbcPool " + lJdbcPoolName);
			lConnectionObjectPool = JdbcConnectionPoolFactoryServletUtils
					.getConnectionPool(
							request.getSession().getServletContext(),
							lJdbcPoolName, iConfigurationProperties);
			lConnection = (Connection) lConnectionObjectPool.borrowObject();
			
		
		}

		try (PreparedStatement ps = lConnection.prepareStatement(lQuery)) {
			// The configured query takes one integer placeholder; an absent or non-numeric doc_id
			// makes parseInt throw NumberFormatException.
			ps.setInt(1, Integer.parseInt(lDocId));

			ResultSet rs = ps.executeQuery();

			// If several rows match, each pass overwrites the fields, so the last row wins.
			while (rs.next()) {
				// The MIME decoder skips line breaks and other characters outside the base64
				// alphabet in the stored text.
				lFileBytes = Base64.getMimeDecoder().decode(rs.getString(1));
				lMimetype = rs.getString(2);
				lFilename = rs.getString(3);
			}
			
			rs.close();
			ps.close();
			
		} catch (SQLException e) {
			throw new ServletException(e);
		} finally {
			// Runs on success and on any exception, so the borrowed connection goes back to the
			// pool.
			lConnectionObjectPool.returnObject(lConnection);
		}
		if (lFileBytes == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		if (log4j.isDebugEnabled())
			log4j.debug("writing response...");
		if (log4j.isDebugEnabled())
			log4j.debug("setting response header contentType = " + lMimetype);
		
		response.setContentType(lMimetype);
		
		// The match uses exact string equality: "image/png" is shown inline, while "image/PNG" or
		// "application/pdf" is sent as an attachment.
		if (!Arrays.asList(lViewtypes).contains(lMimetype)){
			String lContentDisposition = "attachment; filename=\"" + lFilename + "\"";
			response.setHeader("Content-Disposition", lContentDisposition);
			if (log4j.isDebugEnabled())
				log4j.debug("setting response header Content-Disposition=" + lContentDisposition);
		}
		// Headers are set before this, since writing the body can commit the response.
		IOUtil.copy(lFileBytes, response.getOutputStream());
	}
}
